/*
 * Holds seven text attributes of a stored item as public String fields, all null until assigned
 * directly, through the setters, or (for the title) through the one-argument constructor. Getters
 * return the current field unchanged, so a field that was never set comes back as null.
 */
package app.store.cache.model;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class Document {

    public String title, version, label, author, owner, source, summary;

    /**
     * Sets only the title; the other six fields stay null.
     */
    public Document(final String title) {
        this.title = title;
    }

    /**
     * Leaves every field null, for callers to fill through the setters or the public fields.
     */
    public Document() {

    }

    /**
     * Joins decoded prefixes from StringDecoder and StringDecoder2 with the fields in the order
     * title, author, version, source, label, owner, summary, which is not the declaration order.
     * Each value is followed by a single quote and the text ends with '}'. String concatenation
     * writes a null field as null.
     */
    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{ }, 218) + this.title + '\'' + StringDecoder.decode(new byte[]{ }, 242) + this.author + '\'' + StringDecoder.decode(new byte[]{ }, 121) + this.version + '\'' + StringDecoder.decode(new byte[]{ }, 65) + this.source + '\'' + StringDecoder2.decode(new byte[]{ }, 123) + this.label + '\'' + StringDecoder2.decode(new byte[]{ }, 112) + this.owner + '\'' + StringDecoder.decode(new byte[]{ }, 11) + this.summary + '\'' + '}';
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersion() {
        return this.version;
    }

    public String getSource() {
        return this.source;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public String getLabel() {
        return this.label;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public String getSummary() {
        return this.summary;
    }

}
