package com.lorvalix.hmarket.json;

/***
 * 表示JSON字符串的一类token
 */
public enum JsonToken {

    /**
     * An opening square bracket ({@code [}).
     */
    BEGIN_ARRAY,

    /**
     * A closing square brace ({@code ]}).
     */
    END_ARRAY,

    /**
     * An opening curly brace ({@code {}).
     */
    BEGIN_OBJECT,

    /**
     * A closing curly brace ({@code }}).
     */
    END_OBJECT,

    /**
     * A string that precedes an object value.
     */
    NAME,

    /**
     * A literal string.
     */
    STRING,

    /**
     * A literal number.
     */
    NUMBER,

    /**
     * {@code true} or {@code false}.
     */
    BOOLEAN,

    /**
     * A {@code null} literal.
     */
    NULL,

    /**
     * The end of the JSON stream, signalling that the JSON-encoded value has
     * no more tokens.
     */
    END_DOCUMENT
}
