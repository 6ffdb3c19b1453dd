/*
 * Pairs two codes with prompt messages; unlike QqErrorType it offers no lookup by code.
 */
package voice.login;

enum SinaErrorType {
    UNBIND(30001, "您没有绑定新浪账户，是否绑定？"),
    TOKEN_EXPIRES(30002, "您的新浪授权许可已经过期，是否重新授权？");
    
    private int code;
    String message;

    private SinaErrorType(int codeVar, String messageVar) {
        this.code = codeVar;
        this.message = messageVar;
    }
}
