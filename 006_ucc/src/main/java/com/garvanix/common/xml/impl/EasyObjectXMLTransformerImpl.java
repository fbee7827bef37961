package com.garvanix.common.xml.impl;

import com.garvanix.common.xml.IEasyObjectXMLTransformer;
import com.garvanix.common.xml.XMLParseException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Binds the document with JAXB: the class must be a JAXB root element. The stream is closed.
 */
public class EasyObjectXMLTransformerImpl implements IEasyObjectXMLTransformer {

	@Override
	public Object parse(InputStream in, Class clazz) throws XMLParseException {
		// the callers hand over a stream they never close
		try {
			// A new JAXBContext is built on every call for the given class.
			return JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(in);
		} catch (JAXBException e) {
			throw new XMLParseException("cannot read " + clazz.getName() + ": " + e, e);
		} finally {
			try {
				// This runs after both success and a binding failure. A failing close is only
				// printed and does not replace the result or the exception.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
