/*
 * Turns a text query made of quoted terms, and/or/not and parentheses into an EntityQuery tree.
 * parseExpression scans the text left to right into a flat list in which each leaf is followed by
 * the operator cell that joins it to what came before. Regrouping then rewires operator indexes so
 * that bracketed groups become subtrees and the last list entry leads to the root. resolveCells
 * and normalizeCell rewrite leaves in place, touching only cells of kind -1, which regrouping sets
 * for every leaf. A build method, called with the last index, then walks the list recursively.
 */
package com.garvanix.ucc.query;

import com.garvanix.common.ejb.manage.EntityQuery;
import com.garvanix.ucc.index.util.DataHandle;
import com.garvanix.ucc.localdb.config.Field;
import com.garvanix.ucc.localdb.config.Indextable;
import com.garvanix.ucc.localdb.config.ValueDisposal;
import com.garvanix.ucc.localdb.config.ValueDisposals;
import com.garvanix.ucc.service.IUCCLocalDBService;
import com.garvanix.ucc.service.LocaldbException;
import com.garvanix.ucc.service.imp.localdb.InitConfig;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

/**
 * Converts a query expression into the in-memory query model.
 * {@link #parseExpression()} splits an expression into a flat list of
 * {@link QueryCell}s; {@link #resolveCells(List, IUCCLocalDBService.DBType)}
 * maps numeric local-DB fields to their database field names; and the
 * {@code build*Query} helpers below turn the list into an
 * {@link EntityQuery} tree, picking comparator semantics
 * (exact / like / prefix / match) per call site.
 */
public class QueryUtility {
	private String expression;

	public QueryUtility(String expression) {
		this.expression = expression;
	}

	/**
	 * Returns the cell list, or null as soon as a term has no comparison before its first quote.
	 * For example, a="1" and b="2" yields [a, b, and(0,1)], whose root is the last cell.
	 */
	public final List parseExpression() {

		String tempExpr = "";
		List queryList = new ArrayList();

		tempExpr = expression.trim();
		while (tempExpr != null) {
			if (tempExpr.length() <= 0) {
				break;
			}

			String operator = null;
			String fieldName = null;
			String fieldValue = null;
			String tempValue;
			int parenDepth = 0;
			int kind = -1;
			// Keywords are case-sensitive and need a following space. The operator is stored after
			// the term it precedes.
			if (tempExpr.startsWith("and ")) {
				operator = "and";
				tempExpr = tempExpr.substring(4);
			} else if (tempExpr.startsWith("or ")) {
				operator = "or";
				tempExpr = tempExpr.substring(3);
			} else if (tempExpr.startsWith("not ")) {
				operator = "not";
				tempExpr = tempExpr.substring(4);
			}
			tempExpr = tempExpr.trim();

			// Each leading parenthesis raises parenDepth and marks the leaf with kind 0, meaning
			// it opens that many groups.
			while (tempExpr.trim().startsWith("(")) {
				kind = 0;
				parenDepth++;
				tempExpr = tempExpr.trim().substring(1);
			}

			// Without two quotes the parse stops: the rest is no term.
			int startIndex = tempExpr.indexOf("\"", 0);
			if (startIndex == -1) {
				break;
			}

			int endIndex = tempExpr.indexOf("\"", startIndex + 1);
			if (endIndex == -1) {
				break;
			}
			// tempValue keeps the field name, the operator and both quotes, e.g. title="abc*";
			// parsing resumes after the closing quote.
			tempValue = tempExpr.substring(0, endIndex + 1).trim();
			tempExpr = tempExpr.substring(endIndex + 1).trim();

			// A ')' first cancels a group opened by this same leaf, so ((x)) ends with kind -1 and
			// depth 0. On any other leaf each ')' counts one closed group with kind 2, so x")))
			// gives depth 3.
			while (tempExpr.startsWith(")")) {
				if (parenDepth == 1 && kind == 0) {
					kind = -1;
					parenDepth = 0;
				} else {
					if (kind == 0) {
						parenDepth--;
					} else {
						kind = 2;
						parenDepth++;
					}
				}
				tempExpr = tempExpr.substring(1).trim();
			}

			tempExpr = tempExpr.trim();
			// The codes are 4 for >=, 5 for >, 6 for !=, 7 for <, 8 for <= and 100 for plain =.
			// matchType is set before each search, so it keeps the code of the first pattern
			// found.
			int matchType = 4;
			int pos;
			String tmp;
			// The operator ends at the first quote; the two-character ones are tried before "=\"",
			// which each of them holds.
			String head = tempValue.substring(0, tempValue.indexOf("\"") + 1);
			tmp = ">=\"";
			pos = head.indexOf(tmp);
			int index = tmp.length();
			if (pos == -1) {
				tmp = ">\"";
				pos = head.indexOf(tmp);
				matchType = 5;
				index = tmp.length();
			}
			if (pos == -1) {
				tmp = "!=\"";
				pos = head.indexOf(tmp);
				matchType = 6;
				index = tmp.length();
			}
			if (pos == -1) {
				tmp = "<\"";
				pos = head.indexOf(tmp);
				matchType = 7;
				index = tmp.length();
			}
			if (pos == -1) {
				tmp = "<=\"";
				pos = head.indexOf(tmp);
				matchType = 8;
				index = tmp.length();
			}
			if (pos == -1) {
				pos = head.indexOf("=\"");
				matchType = 100;
				index = 2;
			}
			// A term without any operator makes the whole parse return null, dropping the cells
			// already collected.
			if (pos == -1) {
				return null;
			}
			fieldName = tempValue.substring(0, pos);
			// The value drops the operator and the closing quote: for title="abc*", pos is 5,
			// index is 2 and the value is abc*, with the asterisk kept.
			fieldValue = tempValue.substring(pos + index, tempValue.length() - 1);

			// Only plain = looks at asterisks: *x* gives 3, *x gives 1 and x* gives 2.
			// buildMatchQuery is the only builder that reads these codes.
			if (matchType == 100) {
				if (fieldValue.startsWith("*") && fieldValue.endsWith("*")) {
					matchType = 3;
				} else if (fieldValue.startsWith("*")) {
					matchType = 1;
				} else if (fieldValue.endsWith("*")) {
					matchType = 2;
				}
			}

			QueryCell queryCell = new QueryCell(fieldName.trim(), fieldValue,
					kind, parenDepth, matchType);
			queryList.add(queryCell);

			// The operator's right index is the leaf just added. Its left index is provisional,
			// and regrouping replaces it.
			if (operator != null) {
				// When the first term has an operator the left index is -1, a size()-2 below zero.
				QueryCell operatorCell = new QueryCell(operator,
						1, queryList.size() - 2,
						queryList.size() - 1);

				queryList.add(operatorCell);
			}
		}
		// Regrouping rewrites the indexes in place so that parenthesised groups act as single
		// subtrees; it may add a last cell that points to the root.
		parenthCallReorganize(queryList);
		return queryList;
	}

	/**
	 * Makes each bracketed group one operand, at any depth. The operator placed right after a
	 * group's first leaf takes the root outside the group as its left side and, once the group
	 * closes, the group's root as its right side. The build starts from the last cell, so when the
	 * root stands elsewhere a last cell is added that points to it through its value.
	 */
	private void parenthCallReorganize(List queryList) {
		// For each open group, the operator that takes it, or -1 for a group that starts its level.
		Stack<Integer> groups = new Stack<Integer>();
		// root is the index of the subtree built so far: the last leaf seen, or the operator that
		// joined it.
		int root = -1;
		for (int i = 0; i < queryList.size(); i++) {
			QueryCell cell = (QueryCell) queryList.get(i);
			// Operator cells are only rewired here; they are reached through the leaf just before
			// them.
			if (cell.getKind() == 1) {
				continue;
			}
			// A leaf either opens or closes groups, never both. Its kind is then reset so that
			// later steps treat every leaf alike.
			int opens = cell.getKind() == 0 ? cell.getDepth() : 0;
			int closes = cell.getKind() == 2 ? cell.getDepth() : 0;
			cell.resetKind(-1);
			int op = -1;
			// An operator right after this leaf joins it to everything before, so the operator's
			// left side becomes the current root.
			if (i + 1 < queryList.size() && ((QueryCell) queryList.get(i + 1)).getKind() == 1) {
				op = i + 1;
				((QueryCell) queryList.get(op)).setLeftIndex(root);
			}
			// A leaf that opens a group roots the group's subtree itself, while the joining
			// operator waits on the stack for the group's root.
			root = (op == -1 || opens > 0) ? i : op;
			// Only the outermost of several groups opened here takes the operator; inner groups
			// push -1 because each starts its own level.
			for (; opens > 0; opens--, op = -1) {
				groups.push(op);
			}
			// Closing a group hands its root to the waiting operator, which becomes the new root;
			// a -1 entry leaves root as it is, and more closes than opens make pop throw
			// EmptyStackException. For a="1" and (b="2" or c="3") the list is [a, b, and, c, or]:
			// and gets left 0, or gets left 1, the close sets and's right to 4, and root ends at
			// 2.
			for (; closes > 0; closes--) {
				op = groups.pop();
				if (op != -1) {
					((QueryCell) queryList.get(op)).setRightIndex(root);
					root = op;
				}
			}
		}
		// In that example root 2 is not the last index 4, so a pointer cell with value "2" is
		// appended. Builders follow it because its kind is 1 and its value is set.
		if (root != queryList.size() - 1) {
			QueryCell rootCell = new QueryCell("and", 1, -1, -1);
			rootCell.setValue(root + "");
			queryList.add(rootCell);
		}
	}

	/**
	 * The index table is chosen by DB type; any other type returns with the list untouched. For
	 * each matched leaf, the field name becomes the database name, and the field's disposals then
	 * run in configured order, each feeding the next.
	 */
	public static void resolveCells(List queryCellList, IUCCLocalDBService.DBType type) {
		Indextable table = null;
		if (type == IUCCLocalDBService.DBType.MARC) {
			table = InitConfig.initIndextable("calisindex.xml");
		} else if (type == IUCCLocalDBService.DBType.guifanMARC) {
			table = InitConfig.initIndextable("calisauthorityIndex.xml");
		}
		if (table == null) {
			return;
		}
		for (int i = 0; i < queryCellList.size(); i++) {
			QueryCell cell = (QueryCell) queryCellList.get(i);

			// Only leaves are rewritten, so this must run after parseExpression has reset their
			// kinds.
			if (cell.getKind() != -1) {
				continue;
			}
			String fieldName = cell.getFieldName();
			if (!DataHandle.isDigits(fieldName)) {
				continue;
			}
			// Integer.valueOf throws NumberFormatException for a digit string beyond int range. An
			// id missing from the table throws LocaldbException and stops the whole call.
			Field field = table.getField(Integer.valueOf(fieldName));
			if (field == null) {
				throw new LocaldbException("检索失败，临时库不支持此检索点！");
			}
			cell.setFieldName(field.getDbname());

			String itemInfo = cell.getValue();
			ValueDisposals disposals = field.getValuedisposals();
			List disposalList = disposals.getValuedisposal();
			for (int j = 0; j < disposalList.size(); j++) {
				String disId = ((ValueDisposal) disposalList.get(j))
						.getValue();
				itemInfo = DisposeValue.applyDisposal(disId, itemInfo);
			}
			cell.setValue(itemInfo);
		}
	}

	/**
	 * Recurses from index, normally the last list index. Every leaf becomes a prefix-like query,
	 * whatever its match mode.
	 */
	public final EntityQuery buildPrefixQuery(List queryList, int index) {
		QueryCell queryCell = (QueryCell) queryList.get(index);
		// A non-leaf cell with a value is the pointer cell appended by regrouping, and its value
		// is the root index to follow.
		if (queryCell.getKind() != -1 && queryCell.getValue() != null) {
			queryCell = (QueryCell) queryList
					.get(Integer.valueOf(queryCell.getValue()));
		}

		if (queryCell.getKind() == -1) {
			EntityQuery query = EntityQuery.createPrefixLikeQuery(
					queryCell.getFieldName(), queryCell.getValue());
			return query;
		} else {
			EntityQuery leftQuery1 = buildPrefixQuery(queryList,
					queryCell.getLeftIndex());
			EntityQuery rightQuery1 = buildPrefixQuery(queryList,
					queryCell.getRightIndex());
			EntityQuery query = null;
			if (queryCell.getFieldName().equalsIgnoreCase("and")) {
				query = EntityQuery.createAndQuery(leftQuery1, rightQuery1);
			} else if (queryCell.getFieldName().equalsIgnoreCase("or")) {
				query = EntityQuery.createOrQuery(leftQuery1, rightQuery1);
			} else if (queryCell.getFieldName().equalsIgnoreCase("not")) {
				query = EntityQuery.createAndQuery(leftQuery1, EntityQuery
						.createNotQuery(rightQuery1));
			}

			return query;
		}
	}

	/**
	 * Same walk with like queries at leaves, but here a leaf is recognised by a left index of -1
	 * rather than by kind.
	 */
	public final EntityQuery buildLikeQuery(List queryList, int index) {
		QueryCell queryCell = (QueryCell) queryList.get(index);
		if (queryCell.getKind() != -1 && queryCell.getValue() != null) {
			queryCell = (QueryCell) queryList
					.get(Integer.valueOf(queryCell.getValue()));
		}
		if (queryCell.getLeftIndex() == -1) {
			EntityQuery query = EntityQuery.createLikeQuery(
					queryCell.getFieldName(), queryCell.getValue());
			return query;
		} else {
			EntityQuery leftQuery = buildLikeQuery(queryList,
					queryCell.getLeftIndex());

			EntityQuery rightQuery = buildLikeQuery(queryList,
					queryCell.getRightIndex());
			EntityQuery query = null;
			if (queryCell.getFieldName().equalsIgnoreCase("and")) {
				query = EntityQuery.createAndQuery(leftQuery, rightQuery);
			} else if (queryCell.getFieldName().equalsIgnoreCase("or")) {
				query = EntityQuery.createOrQuery(leftQuery, rightQuery);
			} else if (queryCell.getFieldName().equalsIgnoreCase("not")) {
				query = EntityQuery.createAndQuery(leftQuery, EntityQuery
						.createNotQuery(rightQuery));
			}

			return query;
		}
	}

	/**
	 * Same walk, with an exact-match query at every leaf.
	 */
	public final EntityQuery buildExactQuery(List queryList, int index) {
		QueryCell queryCell = (QueryCell) queryList.get(index);
		if (queryCell.getKind() != -1 && queryCell.getValue() != null) {
			queryCell = (QueryCell) queryList
					.get(Integer.valueOf(queryCell.getValue()));
		}
		EntityQuery query = null;
		if (queryCell.getKind() == -1) {
			query = EntityQuery.createExactQuery(queryCell.getFieldName(),
					queryCell.getValue());

			return query;
		} else {
			EntityQuery leftQuery1 = buildExactQuery(queryList,
					queryCell.getLeftIndex());
			EntityQuery rightQuery1 = buildExactQuery(queryList,
					queryCell.getRightIndex());

			if (queryCell.getFieldName().equalsIgnoreCase("and")) {
				query = EntityQuery.createAndQuery(leftQuery1, rightQuery1);
			} else if (queryCell.getFieldName().equalsIgnoreCase("or")) {
				query = EntityQuery.createOrQuery(leftQuery1, rightQuery1);
			} else if (queryCell.getFieldName().equalsIgnoreCase("not")) {
				query = EntityQuery.createAndQuery(leftQuery1, EntityQuery
						.createNotQuery(rightQuery1));
			}

			return query;
		}
	}

	/**
	 * Same walk, but each leaf's comparator follows the match mode chosen during parsing.
	 */
	public final EntityQuery buildMatchQuery(List queryList, int index) {
		QueryCell queryCell = (QueryCell) queryList.get(index);
		if (queryCell.getKind() != -1 && queryCell.getValue() != null) {
			queryCell = (QueryCell) queryList
					.get(Integer.valueOf(queryCell.getValue()));
		}
		if (queryCell.getKind() == -1) {
			EntityQuery query = null;
			switch (queryCell.getMatchMode()) {
			// Mode 1 (leading asterisk) becomes prefix-like, mode 3 becomes like, and mode 6
			// negates an exact match. Mode 2 and any unknown code fall to the like default, and
			// asterisks stay in the value.
			case 1:
				query = EntityQuery.createPrefixLikeQuery(queryCell
						.getFieldName(), queryCell.getValue());
				break;
			case 3:
				query = EntityQuery.createLikeQuery(queryCell.getFieldName(),
						queryCell.getValue());
				break;
			case 100:
				query = EntityQuery.createExactQuery(queryCell.getFieldName(),
						queryCell.getValue());
				break;
			case 4:
				query = EntityQuery.createGreaterOrEqualQuery(queryCell
						.getFieldName(), queryCell.getValue());
				break;
			case 5:
				query = EntityQuery.createGreaterQuery(queryCell.getFieldName(),
						queryCell.getValue());
				break;
			case 6:
				query = EntityQuery.createExactQuery(
						queryCell.getFieldName(), queryCell.getValue());
				query = EntityQuery.createNotQuery(query);
				break;
			case 7:
				query = EntityQuery.createLesserQuery(queryCell.getFieldName(),
						queryCell.getValue());
				break;
			case 8:
				query = EntityQuery.createLesserOrEqualQuery(queryCell
						.getFieldName(), queryCell.getValue());
				break;
			default:
				query = EntityQuery.createLikeQuery(queryCell.getFieldName(),
						queryCell.getValue());
			}
			return query;
		} else {

			EntityQuery leftQuery1 = buildMatchQuery(queryList,
					queryCell.getLeftIndex());
			EntityQuery rightQuery1 = buildMatchQuery(queryList,
					queryCell.getRightIndex());
			EntityQuery query = null;
			if (queryCell.getFieldName().equalsIgnoreCase("and")) {
				query = EntityQuery.createAndQuery(leftQuery1, rightQuery1);
			} else if (queryCell.getFieldName().equalsIgnoreCase("or")) {
				query = EntityQuery.createOrQuery(leftQuery1, rightQuery1);
			} else if (queryCell.getFieldName().equalsIgnoreCase("not")) {
				query = EntityQuery.createAndQuery(leftQuery1, EntityQuery
						.createNotQuery(rightQuery1));
			}

			return query;
		}
	}

	/**
	 * Maps a tag through the table to a number string, then buckets it: 7 is ISBN, 8 is ISSN, 4,
	 * 5, 6 and 1050 are title, 1003–1006 and 2003–2006 are creator, and 1016 is calisany. An
	 * unmapped tag or any other number gives null.
	 */
	private static String classifyField(String marcTag, Hashtable marcFieldsCodeMap) {
		String marcNumber = (String) marcFieldsCodeMap.get(marcTag);
		if (marcNumber == null) {
			return null;
		} else {
			marcNumber = marcNumber.toLowerCase();
			if (marcNumber.equals("7")) {
				return "ISBN";
			} else if (marcNumber.equals("8")) {
				return "ISSN";
			} else if (",4,5,6,1050,".indexOf("," + marcNumber + ",") != -1) {
				return "title";
			} else if (",1003,1004,1005,1006,2003,2004,2005,2006,"
					.indexOf("," + marcNumber + ",") != -1) {
				return "creator";
			} else if (marcNumber.equals("1016")) {
				return "calisany";
			}
			return null;
		}
	}

	/**
	 * Rewrites one leaf in place into a normalised type and value. Non-leaves, and leaves whose
	 * tag classifies to null, are left untouched.
	 */
	public final void normalizeCell(QueryCell orginCell, int rightTruncRequested, Hashtable marcFieldsCodeMap) {
		if (orginCell.getKind() != -1) {
			return;
		}
		String fieldName = orginCell.getFieldName();

		String resultType = classifyField(fieldName, marcFieldsCodeMap);
		String fieldValue = orginCell.getValue();
		if (resultType == null) {
			return;
		}
		if (resultType.endsWith("ISBN")) {
			// Hyphens, em dashes and spaces are removed first, so 978-7-111-12345-6 becomes
			// 9787111123456.
			fieldValue = fieldValue.replaceAll("-", "");
			fieldValue = fieldValue.replaceAll("—", "");
			fieldValue = fieldValue.replaceAll(" ", "");
			if (fieldValue.length() > 6
					&& DataHandle.isDigits(fieldValue.substring(0, 6))) {
				// A 978/979 value of 13 or more characters is cut to 12, e.g. 978711112345. Any
				// other value of 10 or more is cut to 9, e.g. 711112345X becomes 711112345.
				// Shorter values keep their length.
				if (fieldValue.startsWith("978")
						|| fieldValue.startsWith("979")) {
					if (fieldValue.length() > 9
							&& DataHandle.isDigits(fieldValue.substring(0, 9))) {
						if (fieldValue.length() >= 13) {
							fieldValue = fieldValue.substring(0, 12);
						}
					} else {
						resultType = null;
					}
				} else if (fieldValue.length() >= 10) {
					fieldValue = fieldValue.substring(0, 9);
				}

			} else {
				resultType = null;
			}
		} else if (resultType.endsWith("ISSN")) {
			fieldValue = fieldValue.replaceAll("-", "");
			fieldValue = fieldValue.replaceAll("—", "");
			fieldValue = fieldValue.replaceAll(" ", "");
			// An ISSN must be exactly 8 characters after stripping; otherwise the type is cleared.
			if (fieldValue.length() != 8) {
				resultType = null;
			}
		} else {
			// Text values are lower-cased, token-joined and space-collapsed, then cut to 80
			// characters before the two character normalisations run.
			fieldValue = fieldValue.toLowerCase();
			fieldValue = DataHandle.joinTokensCollapsed(fieldValue, true);
			fieldValue = DataHandle.collapseSpaces(fieldValue, 0);
			if (fieldValue.length() > 80) {
				fieldValue = fieldValue.substring(0, 80);
			}
			// For example, title becomes title3.
			if (rightTruncRequested == 3) {
				resultType = resultType + "3";
			}
			fieldValue = DataHandle.normalizeFant(DataHandle.normalizeXiaoyz(fieldValue));
		}
		// A value rejected above arrives with resultType null, so the cell's field name becomes
		// null while its value keeps the stripped form.
		orginCell.setFieldName(resultType);
		orginCell.setValue(fieldValue);
	}
}
