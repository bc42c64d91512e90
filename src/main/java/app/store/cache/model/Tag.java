/*
 * Pairs a key with a value and is built through TagBuilder, whose build copies both fields into a
 * new Tag. Tag itself offers only getters, though its fields are public. Either part stays null if
 * it was never set on the builder.
 */
package app.store.cache.model;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class Tag {

    public String key, value;

    public Tag(TagBuilder b) {
        this.key = TagBuilder.getKey(b);
        this.value = TagBuilder.getValue(b);
    }

    /**
     * Key and value each follow a decoded prefix and are closed by a single quote, and the text
     * ends with '}'.
     */
    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{ }, 102) + this.key + '\'' + StringDecoder2.decode(new byte[]{ }, 122) + this.value + '\'' + '}';
    }

    public String getKey() {
        return this.key;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public static class TagBuilder {
        public String key, value;

        public TagBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * Returns a new Tag on every call, so the builder can be reused without changing tags
         * built earlier.
         */
        public Tag build() {
            return new Tag(this);
        }

        public TagBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public static String getValue(TagBuilder b) {
            return b.value;
        }

        public static String getKey(TagBuilder b) {
            return b.key;
        }
    }
}
