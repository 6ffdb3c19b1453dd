/*
 * Pairs WeChat error codes with prompt texts. WeChatManager shows UNBIND's text in its bind
 * confirm dialog.
 */
package voice.login;

enum WeChatErrorCode
{
	UNBIND(-30001, "您没有绑定微信账户，是否绑定？"),
	TOKEN_EXPIRES(100014, "您的微信授权许可已经过期，是否重新授权？");

	private int errorCode;
	String errorMessage;

	private WeChatErrorCode(int paramInt, String paramString1)
	{
		this.errorCode = paramInt;
		this.errorMessage = paramString1;
	}
}
