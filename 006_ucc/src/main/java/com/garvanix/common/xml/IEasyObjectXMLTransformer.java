package com.garvanix.common.xml;

import java.io.InputStream;

/**
 * Reads an XML document into a bean of the given class.
 */
public interface IEasyObjectXMLTransformer {

	/**
	 * A document that cannot be bound to clazz is reported as XMLParseException.
	 */
	Object parse(InputStream in, Class clazz) throws XMLParseException;
}
