package app.hex;

public final class HexDecodeException extends IllegalStateException {
    /** 0 = falha ao decodificar, 1 = falha ao codificar. */
    public final int kind;

    public HexDecodeException(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    /**
     * Null unless set after construction; getCause returns this field.
     */
    public Exception cause; // mantém a causa original

    @Override
    public final Throwable getCause() {
        return cause;
    }
}
