/*
 * Represents one numbered page with a name, content, path and cached flag, created by filling a
 * PageBuilder and calling build. The Page constructor copies each builder field through the
 * builder's static accessors, so changing the builder afterward does not alter a Page already
 * built. Unset values default to number -1 and cached false, and the strings default to null.
 */
package app.store.cache.model;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class Page {

    /**
     * -1 marks a number that was never set; the constructor overwrites it with the builder's
     * value, which also defaults to -1.
     */
    public int number = -1;
    public boolean cached = false;
    public String name, content, path;

    /**
     * Path is read from the builder although the builder has no setter for it, so it stays null
     * unless the builder's public field was assigned; setPath can set it after building.
     */
    public Page(PageBuilder b) {
        this.number = PageBuilder.getNumber(b);
        this.name = PageBuilder.getName(b);
        this.cached = PageBuilder.isCached(b);
        this.content = PageBuilder.getContent(b);
        this.path = PageBuilder.getPath(b);
    }

    /**
     * Number and cached are written bare, while name, content and path are each followed by a
     * single quote. Decoded prefixes separate the values and a closing '}' ends the text.
     */
    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{ }, 103) + this.number + StringDecoder.decode(new byte[]{ }, 112) + this.name + '\'' + StringDecoder.decode(new byte[]{ }, 116) + this.cached + StringDecoder2.decode(new byte[]{ }, 231) + this.content + '\'' + StringDecoder2.decode(new byte[]{ }, 218) + this.path + '\'' + '}';
    }

    public String getPath() {
        return this.path;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public boolean isCached() {
        return this.cached;
    }

    public String getName() {
        return this.name;
    }

    public int getNumber() {
        return this.number;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public static class PageBuilder {
        public int number = -1;
        public boolean cached = false;
        public String name, content, path;

        public PageBuilder setCached(boolean cached) {
            this.cached = cached;
            return this;
        }

        /**
         * Each call returns a new Page holding the builder's current values, so one builder can
         * produce several pages. For example, setNumber(1).build() followed by
         * setNumber(2).build() gives pages numbered 1 and 2.
         */
        public Page build() {
            return new Page(this);
        }

        public PageBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PageBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public PageBuilder setNumber(int number) {
            this.number = number;
            return this;
        }

        /**
         * These static accessors are what the Page constructor uses to read the builder's fields.
         */
        public static String getName(PageBuilder b) {
            return b.name;
        }
        public static String getContent(PageBuilder b) {
            return b.content;
        }

        public static int getNumber(PageBuilder b) {
            return b.number;
        }

        public static boolean isCached(PageBuilder b) {
            return b.cached;
        }

        public static String getPath(PageBuilder b) {
            return b.path;
        }

        
    }
}
