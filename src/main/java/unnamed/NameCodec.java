package unnamed;

/**
 * A name wrapped as open + name + close; unwrap takes the name out and drops a trailing variant tag.
 */
public final class NameCodec {
    private final String open;
    private final String close;

    public NameCodec(String open, String close) {
        this.open = open;
        this.close = close;
    }

    public boolean isWrapped(String name) {
        // The length check rejects names where open and close overlap, such as a name equal to one
        // of them.
        return name.length() >= open.length() + close.length() && name.startsWith(open) && name.endsWith(close);
    }

    public String unwrap(String name, String variant) {
        // Only valid for names that isWrapped accepts; otherwise the substring bounds may throw.
        // For example, with open "[" and close "]", "[home2]" and variant "2" give "home".
        String inner = name.substring(open.length(), name.length() - close.length());
        // An empty variant strips nothing.
        if (variant.length() > 0 && inner.endsWith(variant)) {
            inner = inner.substring(0, inner.length() - variant.length());
        }
        return inner;
    }
}
