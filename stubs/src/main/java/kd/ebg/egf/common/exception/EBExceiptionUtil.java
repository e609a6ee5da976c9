// Stand-in for the EBG receipt host: makes the exception that ends a bank service call.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(Exception cause) {
        return new EBServiceException(cause.getMessage(), cause);
    }

    public static class EBServiceException extends RuntimeException {
        EBServiceException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
