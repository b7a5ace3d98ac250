/*
 * Immutable pair of an error code and its description, with getCode as a second name for
 * getErrorCode.
 */
package cn.priratra.gms;

/**
 * 错误信息：错误码与错误描述
 */
public class ErrorInfo {
    private final int errorCode;
    private final String errorDescription;

    /**
     * The description is left blank rather than null, so toString and readers meet no null from
     * this path.
     */
    public ErrorInfo(int errorCode) {
        this(errorCode, "");
    }

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "ErrorInfo(errorCode=" + errorCode + ", errorDescription=" + errorDescription + ")";
    }
}
