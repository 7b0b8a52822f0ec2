// Stand-in for the B4A JSON library's JSONParser, written from the app's calls: parses JSON text
// into Map.MyMap objects (keys in document order), ArrayLists, Strings, numbers, booleans, null.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class JSONParser {
    private String text;
    private int pos;

    public void Initialize(String text) {
        this.text = text;
        this.pos = 0;
    }

    /** Parses the object at the start of the text. */
    public Map NextObject() {
        Object o = value();
        if (!(o instanceof Map.MyMap))
            throw error("JSON object expected");
        Map m = new Map();
        m.setObject((Map.MyMap) o);
        return m;
    }

    private RuntimeException error(String message) {
        return new RuntimeException(message + " at character " + pos);
    }

    private char peek() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
            pos++;
        if (pos >= text.length())
            throw error("Unexpected end of JSON");
        return text.charAt(pos);
    }

    private void expect(char c) {
        if (peek() != c)
            throw error("'" + c + "' expected");
        pos++;
    }

    private Object value() {
        char c = peek();
        if (c == '{') {
            pos++;
            Map.MyMap map = new Map.MyMap();
            if (peek() == '}') {
                pos++;
                return map;
            }
            do {
                String key = string();
                expect(':');
                map.put(key, value());
            } while (comma('}'));
            return map;
        }
        if (c == '[') {
            pos++;
            ArrayList<Object> list = new ArrayList<Object>();
            if (peek() == ']') {
                pos++;
                return list;
            }
            do {
                list.add(value());
            } while (comma(']'));
            return list;
        }
        if (c == '"')
            return string();
        if (text.startsWith("true", pos)) {
            pos += 4;
            return Boolean.TRUE;
        }
        if (text.startsWith("false", pos)) {
            pos += 5;
            return Boolean.FALSE;
        }
        if (text.startsWith("null", pos)) {
            pos += 4;
            return null;
        }
        return number();
    }

    /** After an item: true on ',', false on the closing character. */
    private boolean comma(char close) {
        char c = peek();
        pos++;
        if (c == ',')
            return true;
        if (c == close)
            return false;
        pos--;
        throw error("',' or '" + close + "' expected");
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= text.length())
                throw error("Unterminated string");
            char c = text.charAt(pos++);
            if (c == '"')
                return sb.toString();
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default: sb.append(e);
            }
        }
    }

    private Object number() {
        int start = pos;
        while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0)
            pos++;
        String s = text.substring(start, pos);
        if (s.isEmpty())
            throw error("Unexpected character '" + text.charAt(pos) + "'");
        if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0)
            return Double.valueOf(s);
        long l = Long.parseLong(s);
        if (l == (int) l)
            return Integer.valueOf((int) l);
        return Long.valueOf(l);
    }
}
