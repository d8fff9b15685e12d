/*
 * Parses HTTP-style header values and supplies key formats. parseHeaderValue splits the text at
 * commas into HeaderValue items, and at each ';' hands off to parseHeaderValueParameter, which
 * reads one name or name=value pair and returns the index where it stopped, so the outer loop
 * resumes there. Lists are held in LazyValue wrappers that are only built when something is added,
 * and valueOrEmpty returns the shared empty list otherwise. subtrim and addParam do the slicing,
 * trimming and dropping of nameless parameters.
 */
package app.util;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseCompanion;
import app.collections.ImmutableEmptyList;
import app.core.LazyFactory;
import app.core2.KeyFormat;
import app.core2.KeyFormatFactory;
import app.core2.KeyTemplate;
import app.http.HeaderValue;
import app.http.HeaderValueListInit;
import app.http.HeaderValueParam;
import app.http.ParamListInit;
import app.lang.LazyValue;
import app.lang.ValuePair;
import app.proto.ProtoMessage;
import app.text.Strings;

public final class CookieParser implements KeyFormatFactory {

    /**
     * INSTANCE and FACTORY_INSTANCE are two separate objects of this class.
     */
    public static final CookieParser INSTANCE = new CookieParser();
    public static final BaseCompanion COMPANION = new BaseCompanion(null);
    public static final CookieParser FACTORY_INSTANCE = new CookieParser();

    // Splits a header value at ',' into values, each with its ';'-separated parameters.
    public static final List parseHeaderValue(String text) {
        // A null text gives the shared empty list rather than throwing.
        List result;
        if (text == null) {
            result = ImmutableEmptyList.INSTANCE;
        } else {
            int position = 0;
            LazyValue items = LazyFactory.create(3, HeaderValueListInit.INSTANCE);
            // Example: "a; q=1, b" gives value "a" with parameter q=1, then value "b" with no
            // parameters; "a,,b" keeps an empty middle value, since only nameless parameters are
            // dropped.
            while (position <= Strings.lastIndex(text)) {
                LazyValue parameters = LazyFactory.create(3, ParamListInit.INSTANCE);
                // Records where the value text ends at the first ';', so parameters are excluded
                // from the value; without a ';' the value runs to the comma or end of text.
                Integer valueEnd = null;
                int index = position;
                while (index <= Strings.lastIndex(text)) {
                    char ch = text.charAt(index);
                    if (ch == ',') {
                        break;
                    }
                    if (ch == ';') {
                        if (valueEnd == null) {
                            valueEnd = index;
                        }
                        // Jumps to where the parameter parser stopped: a ';', a ',', the end of
                        // text, or just past a closing quote.
                        index = parseHeaderValueParameter(text, index + 1, parameters);
                    } else {
                        index++;
                    }
                }
                ((ArrayList) items.getValue())
                        .add(new HeaderValue(subtrim(text, position, valueEnd != null ? valueEnd.intValue() : index),
                                valueOrEmpty(parameters)));
                // Skips past the comma; at the end of text this moves position beyond the last
                // index and ends the loop.
                position = index + 1;
            }
            // Stays the shared empty list when the loop never added an item.
            result = valueOrEmpty(items);
        }
        return result;
    }

    // Reads one "name" or "name=value" parameter and returns the index where parsing stopped.
    public static final int parseHeaderValueParameter(String text, int start, LazyValue parameters) {
        int index;
        // Scans the parameter name up to '=', ';', ',' or the end of text.
        for (index = start; index <= Strings.lastIndex(text); index++) {
            char ch = text.charAt(index);
            if (ch == '=') {
                int valueStart = index + 1;
                ValuePair<Integer, String> parsed;
                // '=' as the last character gives an empty value and returns the text length.
                if (text.length() == valueStart) {
                    parsed = new ValuePair<>(valueStart, "");
                } else if (text.charAt(valueStart) != '"') {
                    // An unquoted value runs until ';' or ',' and is trimmed; in "q=1, b" it stops
                    // at the comma with value "1".
                    int valueEnd = valueStart;
                    while (valueEnd <= Strings.lastIndex(text)) {
                        char valueChar = text.charAt(valueEnd);
                        if (valueChar == ';' || valueChar == ',') {
                            break;
                        }
                        valueEnd++;
                    }
                    parsed = new ValuePair<>(valueEnd, subtrim(text, valueStart, valueEnd));
                } else {
                    // quoted value; an unterminated one keeps its leading quote
                    parsed = null;
                    int position = valueStart + 1;
                    StringBuilder builder = new StringBuilder();
                    while (position <= Strings.lastIndex(text)) {
                        char valueChar = text.charAt(position);
                        // A closing quote counts only when it is followed by optional spaces and
                        // then ';' or the end of text; otherwise the quote becomes part of the
                        // value and scanning continues.
                        if (valueChar == '"') {
                            int afterQuote = position + 1;
                            int next = afterQuote;
                            while (next < text.length() && text.charAt(next) == ' ') {
                                next++;
                            }
                            if (next == text.length() || text.charAt(next) == ';') {
                                String value = builder.toString();
                                NullCheck.checkExpressionValue(value, "builder.toString()");
                                // The returned index is just past the quote, so any trailing
                                // spaces or ';' are left for the caller to scan.
                                parsed = new ValuePair<>(afterQuote, value);
                                break;
                            }
                        }
                        // A backslash copies the next character literally, but only while at least
                        // three more characters follow it; otherwise the backslash itself is kept.
                        if (valueChar == '\\' && position < Strings.lastIndex(text) - 2) {
                            builder.append(text.charAt(position + 1));
                            position += 2;
                            continue;
                        }
                        builder.append(valueChar);
                        position++;
                    }
                    if (parsed == null) {
                        String value = builder.toString();
                        NullCheck.checkExpressionValue(value, "builder.toString()");
                        // An unterminated quote keeps its opening quote: "q=\"ab" gives the value
                        // "\"ab" and returns the text length.
                        parsed = new ValuePair<>(position, "\"" + value);
                    }
                }
                int end = parsed.first.intValue();
                // The name spans from start to the '=' and is trimmed by addParam.
                addParam(parameters, text, start, index, parsed.second);
                return end;
            }
            if (ch == ';' || ch == ',') {
                addParam(parameters, text, start, index, "");
                return index;
            }
        }
        // Text ended inside the name, as in the final "flag" of "a;flag", which becomes a
        // parameter with an empty value.
        addParam(parameters, text, start, index, "");
        return index;
    }

    /**
     * Calling getValue builds the lazy list on first use, so the early return for an empty name
     * leaves an untouched list unbuilt.
     */
    public static final void addParam(LazyValue parameters, String text, int start, int end, String value) {
        String name = subtrim(text, start, end);
        if (name.length() == 0) {
            return;
        }
        ((ArrayList) parameters.getValue()).add(new HeaderValueParam(name, value));
    }

    /**
     * Trims after slicing, so surrounding spaces never reach names or values.
     */
    public static final String subtrim(String text, int start, int end) {
        String part = text.substring(start, end);
        NullCheck.checkExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return Strings.trim(part).toString();
    }

    /**
     * Returns the shared empty list when nothing was ever added, so callers get an empty list
     * without a new one being built.
     */
    public static final List valueOrEmpty(LazyValue lazy) {
        return lazy.isInitialized() ? (List) lazy.getValue() : ImmutableEmptyList.INSTANCE;
    }

    /**
     * Input that is not a KeyTemplate fails the cast with ClassCastException; otherwise a new
     * KeyFormat is returned on each call.
     */
    @Override
    public Object create(ProtoMessage input) throws GeneralSecurityException {
        KeyTemplate keyTemplate = (KeyTemplate) input;

        KeyFormat keyFormat = new KeyFormat();
        return keyFormat;
    }

}
