/*
 * Pairs a numeric code with the message text that FacebookShare shows in its Facebook bind
 * confirmation dialog.
 */
package voice.login;

enum BindPrompt {
	UNBIND(300001, "您没有绑定Facebook账户，是否绑定？"), 
	TOKEN_EXPIRES(300002, "您的Facebook授权许可已经过期，是否重新授权？");
	
	private int code;
	String message;
	
	BindPrompt(int code, String message){
		this.code = code;
		this.message = message;
	}
}
