package com.garvanix.ucc.trans.authority;

import com.garvanix.ucc.marc.bean.Field;
import com.garvanix.ucc.marc.bean.Marc;

import java.util.ArrayList;

/**
 * Converts one authority record between AMARC21, ACALISMARC, ACNMARC and CMARC: the record
 * fields come from the converter for the source format (ConvertMarc21 from AMARC21,
 * ConvertCmarc2Marc21 from CMARC, ConvertMarc from ACALISMARC or ACNMARC), and the heading
 * fields from ConvertMainAuthority, inserted in tag order.
 */
public class ConvertAuthority {
	private String sourceFormat = null;
	private String targetFormat = null;
	private Marc marc = null;

	public ConvertAuthority(String sf, String tf, Marc m) {
		sourceFormat = sf;
		targetFormat = tf;
		marc = m;
	}

	public final Marc convert() {
		Marc target;
		// Any other source name, including an unknown one, takes the ConvertMarc path. A null
		// sourceFormat throws NullPointerException.
		if (sourceFormat.equals("AMARC21"))
			target = new ConvertMarc21(marc).convert();
		else if (sourceFormat.equals("CMARC"))
			target = new ConvertCmarc2Marc21(marc).convert();
		else
			target = new ConvertMarc(marc).convert();
		// Headings are parsed from the source record, not from the converted target.
		ArrayList headings = new ConvertMainAuthority(sourceFormat, targetFormat, marc).toAuthorityEntries();
		for (int i = 0; i < headings.size(); i++)
			target.insertField((Field) headings.get(i));
		return target;
	}
}
