/*
 * Describes one configuration file to parse. The format is fixed when the event is built, from the
 * extension of the raw path, and path() adds the root when one is set. The default event reads uri
 * and root from XVersion on every call, while the defined event holds the values it was given;
 * Factory picks between them.
 */
package com.ai.aif.csf.configure.parser.event;

import com.ai.aif.csf.configure.XVersion;
import com.ai.aif.csf.configure.parser.Parser;
import com.ai.aif.csf.configure.parser.xml.utils.FileType;
import com.ai.aif.csf.configure.utils.Strings;

public interface ParseEvent {
    String path();
    Parser.ParserType type();
    String uri();//FIXME 应该支持多个UIR，及配置文件可从多个uri处获取。
    String root();//配置文件路径

    static class Factory {
        public static ParseEvent newEvent(String path) {
            return new ParseEventDefault(path);
        }
        
        public static ParseEvent newEvent(String path, String uri, String root) {
            return new ParserEventDefined(path, uri, root);
        }
    }
    
    static abstract class AbstractParseEvent implements ParseEvent {
        protected String path;
        protected Parser.ParserType type;
        
        private AbstractParseEvent(String path) {
            this.path = path;
            // Uses the path before any root prefix. An extension that ParserType does not know
            // gives XML.
            this.type = Parser.ParserType.get(FileType.getType(path));
        }
        
        @Override
        public String path() {
            // Root "/conf" and path "a.yml" give "/conf/a.yml". A blank root returns the path
            // unchanged.
            if (Strings.isNotBlank(this.root())) {
                return this.root() + "/" + this.path;
            }
            return this.path;
        }
        
        @Override
        public Parser.ParserType type() {
            return this.type;
        }

        @Override
        public abstract String uri();

        @Override
        public abstract String root();

        @Override
        public String toString() {
            return "AbstractParseEvent [path=" + path + ", type=" + type + ", uri()=" + uri() + ", root()=" + root()
                    + "]";
        }
    }

    static class ParseEventDefault extends AbstractParseEvent {
        private ParseEventDefault(String path) {
            super(path);
        }

        @Override
        public String uri() {
            // Read from XVersion on each call, not captured when the event is created.
            return XVersion.retmoteUri();
        }

        @Override
        public String root() {
            return XVersion.configRoot();
        } 
    }
    
    static class ParserEventDefined extends AbstractParseEvent {
        private String uri;
        private String root;
        
        private ParserEventDefined(String path) {
            super(path);
        }
        
        /**
         * uri and root may be null. A blank root makes path() return the raw path.
         */
        private ParserEventDefined(String path, String uri, String root) {
            super(path);
            this.uri = uri;
            this.root = root;
        }
        
        @Override
        public String uri() {
            return this.uri;
        }
        
        @Override
        public String root() {
            return this.root;
        }
    }
}
