/*
 * Maps Tencent error codes to the confirmation prompt that QqShareManager.showErrorDialog shows;
 * that class reads the message field directly.
 */
package voice.login;

enum QqErrorType {
    UNBIND(-30001, "您没有绑定腾讯账户，是否绑定？"),
    UNSESSION(100030, "您的腾讯账户未对应用授权，是否授权？"),
    TOKEN_EXPIRES(100014, "您的腾讯授权许可已经过期，是否重新授权？"),
    TOKEN_LOSE(100015, "您的腾讯授权许可已经被取消了，是否重新授权？"),
    TOKEN_ERROR(100016, "您的腾讯授权许可校验失败，是否重新授权？");
    
    private int code;
    String message;

    private QqErrorType(int codeVar, String messageVar) {
        this.code = codeVar;
        this.message = messageVar;
    }

    /**
     * Linear scan over the five constants; an unknown code such as 100017 falls back to UNBIND, so
     * the result is never null.
     */
    public static QqErrorType fromCode(int code) {
        for (QqErrorType qqErrorType : values()) {
            if (qqErrorType.code == code) {
                return qqErrorType;
            }
        }
        return UNBIND;
    }
}
