/*
 * Converts MARC records between character encodings, either from raw record bytes or from a client
 * XML record, by passing the encodingType enum names to the Marc codec.
 */
package com.garvanix.ucc.service.imp;

import com.garvanix.ucc.marc.bean.Marc;
import com.garvanix.ucc.service.IUCCMARCEncodingService;
import com.garvanix.ucc.service.IUCCMARCEncodingService.encodingType;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.trans.bib.UCCClientXMLUtil;

public class UCCMARCEncodingServiceImp implements IUCCMARCEncodingService {

	@Override
	public byte[] transMarcEncoding(byte[] data, encodingType sourceEncoding, encodingType targetEncoding) {
		try {
			// The record is parsed with the source encoding and re-encoded with the target
			// encoding.
			Marc srcMarc = new Marc(data, sourceEncoding.name());
			return srcMarc.encodeRecord(targetEncoding.name());
		} catch (Exception e) {
			// Any parse or encode failure is rethrown as a TransException that carries only the
			// cause's text, not the cause object.
			throw new TransException("MARC\u7f16\u7801\u8f6c\u5316\u51fa\u73b0\u95ee\u9898\uff1a" + e.toString());
		}
	}

	@Override
	public byte[] transMarcEncoding(UCCClientXML clientXml, encodingType targetencoding) {
		try {
			Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(clientXml);
			return marc.encodeRecord(targetencoding.name());
		} catch (Exception e) {
			e.printStackTrace();
			throw new TransException("MARC\u7f16\u7801\u8f6c\u5316\u51fa\u73b0\u95ee\u9898\uff1a" + e.toString());
		}
	}

	/**
	 * Round-trips the record through bytes in the given encoding and parses them back, returning
	 * client XML rebuilt from those bytes.
	 */
	private static UCCClientXML reencodeXml(UCCClientXML clientXml, encodingType enc) {
		try {
			Marc marc = UCCClientXMLUtil.uCCClientXML2Marc(clientXml);
			byte[] srcMarc = marc.encodeRecord(enc.name());
			marc = new Marc(srcMarc, enc.name());
			return UCCClientXMLUtil.toXml(marc);
	    } catch (Exception e) {
			throw new TransException("MARC\u7f16\u7801\u8f6c\u5316\u51fa\u73b0\u95ee\u9898\uff1a" + e.toString());
	    }
	}

}
