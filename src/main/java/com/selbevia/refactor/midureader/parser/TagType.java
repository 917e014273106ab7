/*
 * Six-constant enum; UN_DEFINE comes last, so its ordinal is 5.
 */
package com.selbevia.refactor.midureader.parser;

public enum TagType {
    TEXT_TITLE,
    TEXT_BLOD,
    TEXT_PARAGRAPH,
    TEXT_LINK,
    IMAGE,
    UN_DEFINE;
}
