package com.bumptech.glide.load;

import java.security.MessageDigest;

/**
 * A mapping of {@link d}s to values.
 */
public final class Options implements c
{
    /**
     * The map's own equals and hashCode decide whether two Options are equal, and its iteration
     * order decides the order entries reach the digest.
     */
    private final androidx.collection.a<d<?>, Object> values = new com.bumptech.glide.util.b();

    private static <T> void updateDigestEntry(d<T> option, Object value,
            MessageDigest digest) {
        option.g((T)value, digest);
    }

    @Override
    public void a(MessageDigest messageDigest)
    {
        // Each entry is fed to the digest in map index order, so two Options holding the same
        // pairs can give different digests if their internal order differs.
        for (int i = 0; i < values.size(); i++)
        {
            d<?> key = values.i(i);
            updateDigestEntry(key, values.m(i), messageDigest);
        }
    }

    /**
     * Gets the value of the given {@link d}, or its default value if the option is not currently set.
     *
     * @param option The option to return.
     * @param <T>    The type of the option.
     * @return The given value.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(d<T> option)
    {

        // Key presence is checked instead of testing for a null value, because set accepts null.
        // An explicitly stored null is returned as null, not replaced by the default.
        return values.containsKey(option)
            ? (T) values.get(option)
            : option.c();
    }

    /**
     * Updates this object to include all the option key/value pairs in the given {@link
     * Options}.
     *
     * @param other Another {@code Options} object to include pairs from.
     */
    public void putAll(Options other)
    {
        values.j(other.values);
    }

    /**
     * Sets the value of the given option.
     *
     * @param option The option to define the entry being set.
     * @param value  The value to store, can be {@code null}.
     * @param <T>    The type of the value.
     * @return This object.
     */
    public <T> Options set(d<T> option,
                                                           T value)
    {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Options)
        {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return values.hashCode();
    }

    @Override
    public String toString()
    {
        return "Options{" + "values=" + values + '}';
    }
}
