package com.vivo.mobilead.parser;

/** Stand-in for the vivo ad SDK's base of response parsers. */
public abstract class BaseParser {
}
