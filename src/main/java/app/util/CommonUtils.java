/*
 * Static helpers for Android views and threads, plus a property-list reader. ParsePropertyList
 * wraps the bytes in a markable stream and asks detectFormat to sniff the first non-whitespace
 * bytes; because detectFormat resets the stream to its mark, the chosen branch then reads the data
 * from the start. The binary branch checks the magic bytes and the 32-byte trailer, fills the
 * object offset table and hands off to BinaryPlistParser. The OpenStep branch picks a charset from
 * any byte order mark for AsciiPlistParser. The XML branch builds a DOM and passes its single root
 * value to XmlPlistParser, and the int constants at the end are the format codes both methods
 * share.
 */
package app.util;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import app.compat.EqualityUtils;
import app.core2.UnexpectedValueException;
import app.dialog2.DialogFragment;
import app.plist.AsciiPlistParser;
import app.plist.BinaryPlistParser;
import app.plist.PlistFormatException;
import app.plist.PlistObject;
import app.plist.XmlPlistParser;
import types.ValueType;

public final class CommonUtils implements UtilityContract {

    /**
     * A null array is treated as having no elements, so the result is false; elements are compared
     * with EqualityUtils.areEqual, and the method returns true at the first match.
     */
    public static boolean containsElement(Object[] objectArr, Object obj) {
        int length = (objectArr != null) ? objectArr.length : 0;
        for (int i = 0; i < length; i++) {
            if (EqualityUtils.areEqual(objectArr[i], obj)) {
                if (i >= 0) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Sets the no-vertical-padding flag in the dialog's config before adding the view to its
     * content layout, and returns the same dialog so calls can be chained.
     */
    public static DialogFragment setCustomView(DialogFragment dialog, View view) {
        Boolean bool = Boolean.TRUE;
        dialog.config.put("md.custom_view_no_vertical_padding", bool);
        dialog.dialogView.getContentLayout().addCustomView(null, view, false, true, false);

        return dialog;
    }

    public CommonUtils() {
    }

    /**
     * True only when the calling thread's Looper is the main Looper; a thread with no Looper gets
     * null here and so returns false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Maps by ordinal rather than by constant name: ordinal 0 gives 3, 1 gives 1, 2 gives 2, and
     * any other ordinal throws UnexpectedValueException.
     */
    public static final int toIntValue(ValueType valueType) {
        int i;

        switch (valueType.ordinal()) {
            case 0:
                i = 3;
                break;
            case 1:
                i = 1;
                break;
            case 2:
                i = 2;
                break;
            default:
                throw new UnexpectedValueException();
        }
        return i;
    }

    /**
     * Detects the format of property list data read from the given {@link InputStream}.
     * Leading whitespace is skipped; then the prefix "bplist" marks binary data, "(", "{" or "/"
     * mark OpenStep data and "<" marks XML data.
     * If the property list's type cannot be found out, 11 will be returned.
     *
     * @param in  The property list's data.
     * @param off The start offset of the property list's data.
     * @return One of the following constants: {@link #XML}, {@link #OPENSTEP}, {@link #BINARY},
     * {@link #UNKNOWN} or {@link #EMPTY}.
     * @throws IOException If an I/O error occured during reading the input stream.
     */
    public static int detectFormat(InputStream in, int off) throws IOException {

        // Each call scans a window of at most 1024 bytes past off; for off 0 the window ends at
        // 1024, and for off 1024 it ends at 2048.
        int len = off + 1024;

        // The mark is set before skipping, so reset returns to the position the stream had on
        // entry, not to off.
        if (in.markSupported())
            in.mark(len);

        // skip bytes before actual content
        in.skip(off);

        // XML is the default, so a header starting with "<" needs no branch of its own below.
        int type = XML;
        boolean isBOM = false;
        int cOffset = off;
        while (++cOffset <= len) {
            int cInt = in.read();

            // Tracks whether the current byte belongs to a UTF-8 byte order mark (EF BB BF) at the
            // very start, so those bytes are skipped like whitespace.
            isBOM = cOffset < 3 && (cOffset == 0 && cInt == 0xEF || isBOM && (cOffset == 1 && cInt == 0xBB || cOffset == 2 && cInt == 0xBF));

            // skip whitespace and byte order mark
            if (cInt != -1 && (cInt == ' ' || cInt == '\t' || cInt == '\r' || cInt == '\n' || cInt == '\f' || isBOM))
                continue;

            // Detect empty data.
            if (cInt == -1) {
                // End of stream before any non-whitespace byte means the data is empty.
                return EMPTY;
            }

            // The first significant byte goes into slot 0 and up to 7 more are read after it,
            // giving an 8-byte header that is long enough to test for "bplist".
            byte[] headerBA = new byte[8];
            headerBA[0] = (byte) cInt;
            int readSize = in.read(headerBA, 1, 7);

            // The header is trimmed, so trailing whitespace in the sample does not affect the
            // prefix tests below.
            String header = new String(headerBA, 0, readSize).trim();

            if (header.length() == 0) {
                type = EMPTY;
            } else if (header.startsWith("bplist")) {
                type = BINARY;
            } else if (header.startsWith("(") || header.startsWith("{") || header.startsWith("/")) {
                type = OPENSTEP;
            } else if (!header.startsWith("<")) {
                type = UNKNOWN;
            }

            // Rewinding lets the caller read the whole property list from the start after
            // detection; ParsePropertyList makes sure its stream supports marking.
            if (in.markSupported())
                in.reset();

            return type;
        }

        // only whitespace so far, continue after the marked range
        in.reset();
        // Only whitespace filled this window. The stream has just been reset to its mark, and the
        // recursive call marks there again and skips the len bytes already scanned, so it examines
        // the next 1024-byte window.
        return detectFormat(in, len);
    }

    /**
     * Fills in a missing hint from the nearest ancestor that implements WithHint; the connection
     * itself is returned unchanged.
     */
    public static InputConnection applyHintText(InputConnection ic, EditorInfo editorInfo, View target) {
        // Does nothing when there is no connection or when the editor already has a hint, so an
        // existing hint is never overwritten.
        if (ic != null && editorInfo.hintText == null) {
            // The walk stops at the first parent that is not a View, such as the view root.
            for (ViewParent viewParent = target.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
                if (viewParent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) viewParent).getHint();
                    break;
                }
            }
        }
        return ic;
    }

    public CommonUtils(Context context) {
    }

    /**
     * Returns null for empty or whitespace-only data and throws PlistFormatException for an
     * unrecognised format or a malformed binary list.
     */
    public static PlistObject ParsePropertyList(byte[] bytes) throws IOException, ParseException, ParserConfigurationException, PlistFormatException,
            SAXException {
        boolean isBOM;
        PlistObject returnValue = null;

        InputStream is = new ByteArrayInputStream(bytes);
        // A ByteArrayInputStream already supports marking; the buffered wrapper guarantees it for
        // any stream, and detectFormat needs it to rewind.
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        int b;
        isBOM = false;
        byte[] buf;
        switch (detectFormat(is, 0)) {
            case BINARY: {
                // Reads from the position detectFormat rewound to, so buf holds the whole input.
                buf = readAllBytes(is);
                BinaryPlistParser n = new BinaryPlistParser();

                n.bytes = buf;
                // The first 8 bytes are "bplist" followed by two version characters.
                String magic = new String(BinaryPlistParser.copyOfRange(buf, 0, 8));
                if (!magic.startsWith("bplist")) {
                    throw new IllegalArgumentException("The given data is no binary property list. Wrong magic bytes: " + magic);
                }
                // Subtracting 48, the code of '0', turns the ASCII digit into its number:
                // "bplist00" gives version 0.0, and any major version above 0 is rejected below.
                n.majorVersion = magic.charAt(6) - 48;
                n.minorVersion = magic.charAt(7) - 48;
                if (n.majorVersion > 0) {
                    throw new PlistFormatException("Unsupported binary property list format: v" + n.majorVersion + "." + n.minorVersion + ". " +
                            "Version 1.0 and later are not yet supported.");
                }
                // 40 bytes is the 8-byte header plus the 32-byte trailer, the smallest size that
                // can hold both.
                if (n.bytes.length < 40) {
                    throw new PlistFormatException("The binary property list does not contain a complete object offset table.");
                }
                // Trailer layout as read below: byte 6 is the width of each offset-table entry,
                // byte 7 the object reference width, bytes 8 to 16 the object count, 16 to 24 the
                // top object index and 24 to 32 the offset table's position.
                byte[] trailer = BinaryPlistParser.copyOfRange(n.bytes, n.bytes.length - 32, n.bytes.length);
                int offsetTableOffsetSize = (int) BinaryPlistParser.parseUnsignedInt(trailer, 6, 7);
                n.objectRefSize = (int) BinaryPlistParser.parseUnsignedInt(trailer, 7, 8);
                long numObjectsValue = BinaryPlistParser.parseUnsignedInt(trailer, 8, 16);
                long topObjectValue = BinaryPlistParser.parseUnsignedInt(trailer, 16, 24);
                long offsetTableOffsetValue = BinaryPlistParser.parseUnsignedInt(trailer, 24, 32);
                // Rejects values that would overflow the int casts below or make the offset table
                // run past the data. For example, 3 objects with 1-byte entries at offset 20 need
                // (3 + 1) * 1 + 20 = 24 bytes or fewer.
                if (offsetTableOffsetSize < 0 || n.objectRefSize < 0
                        || numObjectsValue < 0 || numObjectsValue > Integer.MAX_VALUE
                        || offsetTableOffsetValue < 0 || offsetTableOffsetValue > n.bytes.length
                        || topObjectValue < 0
                        || (numObjectsValue + 1) * offsetTableOffsetSize + offsetTableOffsetValue > n.bytes.length
                        || topObjectValue >= n.bytes.length - 32) {
                    throw new PlistFormatException("The binary property list contains a corrupted object offset table.");
                }
                int numObjects = (int) numObjectsValue;
                int topObject = (int) topObjectValue;
                int offsetTableOffset = (int) offsetTableOffsetValue;

                n.offsetTable = new int[numObjects];
                for (b = 0; b < numObjects; b++) {
                    // Entry b is the unsigned big number in bytes [offset + b * size, offset + (b
                    // + 1) * size); with 2-byte entries at offset 100, entry 3 covers bytes 106 to
                    // 108.
                    n.offsetTable[b] = (int) BinaryPlistParser.parseUnsignedInt(n.bytes, offsetTableOffset + b * offsetTableOffsetSize, offsetTableOffset + (b + 1) * offsetTableOffsetSize);
                }

                // Parsing starts from the top object; nested objects are reached through the
                // offset table filled above.
                returnValue = n.parseObject(topObject);
                break;
            }
            case OPENSTEP: {
                buf = readAllBytes(is);
                try {
                    // The whole buffer, byte order mark included, is passed on with a charset name
                    // chosen from the first bytes.
                    if (buf.length > 2) {
                        if (buf[0] == (byte) 0xFE && buf[1] == (byte) 0xFF) {
                            //utf-16be
                            isBOM = true;
                            returnValue = AsciiPlistParser.parse(buf, "UTF-16");
                        } else if (buf[0] == (byte) 0xFF && buf[1] == (byte) 0xFE) {
                            // FF FE 00 00 is tested before plain FF FE because the UTF-16
                            // little-endian mark is a prefix of the UTF-32 little-endian one.
                            if (buf.length > 4 && buf[2] == 0 && buf[3] == 0) {
                                //utf-32le
                                isBOM = true;
                                returnValue = AsciiPlistParser.parse(buf, "UTF-32");
                            } else {
                                //utf-16le
                                isBOM = true;
                                returnValue = AsciiPlistParser.parse(buf, "UTF-16");
                            }
                        } else if (buf.length > 3 && buf[0] == (byte) 0xEF && buf[1] == (byte) 0xBB && buf[2] == (byte) 0xBF) {
                            //utf-8
                            isBOM = true;
                            returnValue = AsciiPlistParser.parse(buf, "UTF-8");
                        } else if (buf.length > 4 && buf[0] == 0 && buf[1] == 0 && buf[2] == (byte) 0xFE && buf[3] == (byte) 0xFF) {
                            //utf-32be
                            isBOM = true;
                            returnValue = AsciiPlistParser.parse(buf, "UTF-32");
                        }
                    }
                    // Data without a recognised byte order mark is decoded as UTF-8.
                    if (!isBOM)
                        returnValue = AsciiPlistParser.parse(buf, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    // Turns the checked encoding error into an unchecked one carrying the charset
                    // message.
                    throw new RuntimeException("Unsupported property list encoding: " + ex.getMessage());
                }
                break;
            }
            case XML: {
                DocumentBuilder builder = XmlPlistParser.DOCUMENT_BUILDER_FACTORY.newDocumentBuilder();
                // The DOCTYPE's DTD is resolved through XmlPlistParser.DtdResolver instead of the
                // builder's default lookup.
                builder.setEntityResolver(new XmlPlistParser.DtdResolver());
                Document doc = builder.parse(is);
                DocumentType docType = doc.getDoctype();
                // Without a DOCTYPE the root element must be named plist; with one, only the
                // DOCTYPE name is checked.
                if (docType == null) {
                    if (!doc.getDocumentElement().getNodeName().equals("plist")) {
                        throw new UnsupportedOperationException("The given XML document is not a property list.");
                    }
                } else if (!docType.getName().equals("plist")) {
                    throw new UnsupportedOperationException("The given XML document is not a property list.");
                }
                Node rootNode;
                // Under a plist root exactly one element child is allowed, and text nodes are
                // ignored by the filter; a document whose root is not plist (possible when the
                // DOCTYPE says plist) is parsed from that root itself.
                if (doc.getDocumentElement().getNodeName().equals("plist")) {
                    ArrayList<Node> rootNodes = (ArrayList) XmlPlistParser.filterElementNodes(doc.getDocumentElement().getChildNodes());
                    if (rootNodes.isEmpty()) {
                        throw new PlistFormatException("The given XML property list has no root element!");
                    }
                    if (rootNodes.size() != 1) {
                        throw new PlistFormatException("The given XML property list has more than one root element!");
                    }
                    rootNode = rootNodes.get(0);
                } else {
                    rootNode = doc.getDocumentElement();
                }
                returnValue = XmlPlistParser.parseObject(rootNode);
                break;
            }
            // Empty or whitespace-only input yields null rather than an exception.
            case EMPTY: {
                returnValue = null;
                break;
            }
            // Reached for UNKNOWN, the code detectFormat gives when no known prefix matches.
            default: {
                throw new PlistFormatException("The given data is not a property list of a supported format.");
            }
        }
        return returnValue;
    }


    /**
     * Copies whatever remains in the stream, in 2048-byte chunks, until read returns -1; the
     * stream is not closed here.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] byteArray = new byte[2048];
        while (true) {
            int bytesRead = in.read(byteArray, 0, byteArray.length);
            if (bytesRead == -1) {
                return result.toByteArray();
            }
            result.write(byteArray, 0, bytesRead);
        }
    }

    /**
     * Format codes returned by detectFormat and switched on in ParsePropertyList.
     */
    private static final int XML = 0;
    private static final int OPENSTEP = 2;
    private static final int BINARY = 1;
    private static final int EMPTY = 10;
    private static final int UNKNOWN = 11;
}
