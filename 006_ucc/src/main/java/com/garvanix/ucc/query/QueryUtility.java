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
	 * Each step consumes an optional "and "/"or "/"not ", any opening parentheses, one
	 * field="value" term and any closing parentheses. A leaf is added first, then an operator that
	 * covers the previous two entries.
	 */
	public final List parseExpression() {

		String tempExpr = "";
		List queryList = new ArrayList();

		tempExpr = expression.trim();
		while (tempExpr != null) {
			if (tempExpr.length() <= 0) {
				break;
			}

			String gluon = null;
			String fieldName = null;
			String fieldValue = null;
			String tempValue;
			int parenthCount2 = 0;
			int kind = -1;
			// The operator is recognised only in lower case and only when followed by a space.
			if (tempExpr.startsWith("and ")) {
				gluon = "and";
				tempExpr = tempExpr.substring(4);
			} else if (tempExpr.startsWith("or ")) {
				gluon = "or";
				tempExpr = tempExpr.substring(3);
			} else if (tempExpr.startsWith("not ")) {
				gluon = "not";
				tempExpr = tempExpr.substring(4);
			}
			tempExpr = tempExpr.trim();

			while (tempExpr.trim().startsWith("(")) {
				kind = 0;
				parenthCount2++;
				tempExpr = tempExpr.substring(1);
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
			// The term runs through the closing quote, e.g. title="abc" then the rest after it.
			tempValue = tempExpr.substring(0, endIndex + 1).trim();
			tempExpr = tempExpr.substring(endIndex + 1).trim();

			while (tempExpr.startsWith(")")) {
				// A ")" that closes this term's own single "(" turns it back into a plain leaf; a
				// surplus ")" marks the term as closing a group.
				if (parenthCount2 == 1 && kind == 0) {
					kind = -1;
					parenthCount2 = 0;
				} else {
					if (kind == 0) {
						parenthCount2--;
					} else {
						kind = 2;
						parenthCount2++;
					}
				}
				tempExpr = tempExpr.substring(1);
			}

			tempExpr = tempExpr.trim();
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
			// A term with no operator makes the whole parse return null.
			if (pos == -1) {
				return null;
			}
			fieldName = tempValue.substring(0, pos);
			// The value excludes the final character, which is assumed to be the closing quote.
			fieldValue = tempValue.substring(pos + index, tempValue.length() - 1);

			// Asterisks only set the type for "="; they stay in the stored value.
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
					kind, parenthCount2, matchType);
			queryList.add(queryCell);

			if (gluon != null) {
				// When the first term has a gluon the left index is -1, a size()-2 below zero.
				QueryCell gluonCell = new QueryCell(gluon,
						1, queryList.size() - 2,
						queryList.size() - 1);

				queryList.add(gluonCell);
			}
		}
		// Regrouping rewrites the indexes in place so that parenthesised groups act as single
		// subtrees.
		parenthCallReorganize(queryList);
		return queryList;
	}

	private void parenthCallReorganize(List queryList) {
		for (int i = 0; i < queryList.size(); i++) {
			QueryCell cell = (QueryCell) queryList.get(i);
			if (cell.getLeftIndex() == -1 && cell.getRightIndex() == -1
					&& cell.getKind() == 0) {
				int result = parenthCallReorganize1(queryList, i + 1);
				if (result != -1) {
					// Continues after the block just processed; the loop's i++ lands on the
					// result.
					i = result - 1;
				}
			}
		}
	}

	/**
	 * Returns the index where scanning should resume, or -1 when there is no block.
	 */
	private int parenthCallReorganize1(List queryList, int index) {
		int lastBlockStart = index - 1;
		if (index > queryList.size() - 1) {
			return -1;
		}
		int lastBlockEnd = parenthReorganizeFindBlockEnd(queryList, index);
		if (lastBlockEnd > 0) {
			int lastBlockElementIndex = -1;
			int lastBlockNodeIndex = lastBlockEnd;
			boolean foundRightBlock = false;
			// 1.找到 块 的 右节点
			if (lastBlockStart + 2 < queryList.size() - 1) {
				QueryCell midCell = (QueryCell) queryList
						.get(lastBlockStart + 2);
				if (midCell.getLeftIndex() >= 0
						|| midCell.getRightIndex() >= 0) {
					foundRightBlock = true;
					midCell.setLeftIndex(lastBlockStart);
				}
			}
			if (lastBlockStart + 3 < queryList.size()
					&& !foundRightBlock) {
				QueryCell midCell = (QueryCell) queryList
						.get(lastBlockStart + 3);
				if (midCell.getLeftIndex() >= 0
						|| midCell.getRightIndex() >= 0) {
					foundRightBlock = true;
					midCell.setLeftIndex(lastBlockStart);
				}
			}

			// 2.找到块 的 左子节点
			if (((QueryCell) queryList.get(lastBlockEnd)).getValue() != null) {
				lastBlockNodeIndex = Integer
						.valueOf(((QueryCell) queryList
								.get(lastBlockEnd)).getValue());
			}
			if (lastBlockStart >= 0
					&& ((QueryCell) queryList.get(lastBlockStart))
							.getDepth() == 1) {
				// The operator before the group stands right after the group's first leaf.
				for (int i = lastBlockStart + 1; i < lastBlockEnd && i <= lastBlockStart + 1; i++) {
					QueryCell tmpCell = (QueryCell) queryList.get(i);
					if ((tmpCell.getLeftIndex() >= 0 || tmpCell
							.getRightIndex() >= 0)
							&& tmpCell.getParent() != lastBlockStart
							&& i != lastBlockNodeIndex) {
						tmpCell.setRightIndex(lastBlockNodeIndex);
						lastBlockElementIndex = i;
						break;
					}
				}
			}

			QueryCell queryCell;
			queryCell = (QueryCell) queryList.get(lastBlockStart);
			if (queryCell.getDepth() == 1) {
				queryCell.resetKind(-1);
			}
			queryCell.setDepth(queryCell.getDepth() - 1);
			// The block's first leaf records where its block ends.
			queryCell.setParent(lastBlockEnd);
			if (lastBlockElementIndex == -1) {
				lastBlockElementIndex = lastBlockNodeIndex;
			}
			if (lastBlockEnd < queryList.size() - 1) {
				QueryCell bodyCell = (QueryCell) queryList
						.get(lastBlockEnd - 1);
				if (bodyCell.getDepth() == 0) {
					for (int i = lastBlockEnd + 1; i < queryList.size(); i++) {
						QueryCell neighbourCell = (QueryCell) queryList.get(i);
						if (neighbourCell.getLeftIndex() >= 0
								|| neighbourCell.getRightIndex() >= 0) {
							neighbourCell.setLeftIndex(lastBlockElementIndex);
							break;
						}
					}
				}
			} else if (lastBlockElementIndex != lastBlockNodeIndex) {
				// The group ends the expression: the operator before it, the root, and the
				// group's operator change places, as the build starts from the last cell.
				QueryCell rootCell = (QueryCell) queryList.get(lastBlockElementIndex);
				queryList.set(lastBlockElementIndex, queryList.get(lastBlockNodeIndex));
				queryList.set(lastBlockNodeIndex, rootCell);
				rootCell.setRightIndex(lastBlockElementIndex);
			}
			if (queryCell.getDepth() > 0) {
				return lastBlockStart;
			}
			if (lastBlockEnd - 2 > lastBlockStart) {
				return lastBlockEnd - 1;
			}
		}
		return -1;
	}

	/**
	 * Scans for the closing leaf that matches, recursing into nested openings. It returns the
	 * index after the closer, or -1.
	 */
	private int parenthReorganizeFindBlockEnd(List queryList, int index) {
		int result = -1;
		int lastBlockStart = index - 1;
		if (index > queryList.size() - 1) {
			return -1;
		}
		for (int i = index; i < queryList.size(); i++) {
			QueryCell cell = (QueryCell) queryList.get(i);
			if (cell.getLeftIndex() == -1 && cell.getRightIndex() == -1
					&& cell.getKind() == 0) {
				int result1 = parenthCallReorganize1(queryList, i + 1);
				if (result1 != -1) {
					i = result1 - 1;
				}
			} else if (cell.getLeftIndex() == -1 && cell.getRightIndex() == -1
					&& cell.getKind() == 2) {
				if (cell.getDepth() == 1) {
					cell.resetKind(-1);
				}
				cell.setDepth(cell.getDepth() - 1);
				result = i + 1;
				// Assumes an operator follows the closing leaf; a closer at the end of the list
				// throws IndexOutOfBoundsException.
				QueryCell cellX = (QueryCell) queryList.get(result);
				int midNodeIndex = cellX.getParent();

				if (midNodeIndex != -1) {
					for (int j = midNodeIndex + 1; j < i; j++) {
						QueryCell tmpCell = (QueryCell) queryList.get(j);
						if (tmpCell.getLeftIndex() >= 0
								|| tmpCell.getRightIndex() >= 0) {
							// The operator's value is used to store a subtree root index as text;
							// the build methods read it back with Integer.valueOf.
							cellX.setValue(j + "");
							break;
						}
					}
				}
				cellX.setParent(lastBlockStart);
				break;
			} else {
				// Jumps over an inner block whose end is already recorded.
				if (cell.getParent() > i) {
					i = cell.getParent() - 1;
				}
			}
		}
		return result;
	}

	/**
	 * Only the MARC and guifanMARC types have index tables; others leave the cells untouched.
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

			// Only plain leaves with numeric field names are mapped.
			if (cell.getKind() != -1) {
				continue;
			}
			String fieldName = cell.getFieldName();
			if (!DataHandle.isDigits(fieldName)) {
				continue;
			}
			Field field = table.getField(Integer.valueOf(fieldName));
			if (field == null) {
				// An unknown numeric field aborts the whole query.
				throw new LocaldbException("检索失败，临时库不支持此检索点！");
			}
			cell.setFieldName(field.getDbname());

			String itemInfo = cell.getValue();
			ValueDisposals disposals = field.getValuedisposals();
			List disposalList = disposals.getValuedisposal();
			// Disposals are applied in configuration order, each on the previous output.
			for (int j = 0; j < disposalList.size(); j++) {
				String disId = ((ValueDisposal) disposalList.get(j))
						.getValue();
				itemInfo = DisposeValue.applyDisposal(disId, itemInfo);
			}
			cell.setValue(itemInfo);
		}
	}

	public final EntityQuery buildPrefixQuery(List queryList, int index) {
		QueryCell queryCell = (QueryCell) queryList.get(index);
		// An operator whose value is set is redirected to the subtree root index stored there.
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

	public final EntityQuery buildLikeQuery(List queryList, int index) {
		QueryCell queryCell = (QueryCell) queryList.get(index);
		if (queryCell.getKind() != -1 && queryCell.getValue() != null) {
			queryCell = (QueryCell) queryList
					.get(Integer.valueOf(queryCell.getValue()));
		}
		// Here the leaf test is leftIndex == -1, not kind == -1 as in the other builders.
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

	public final EntityQuery buildMatchQuery(List queryList, int index) {
		QueryCell queryCell = (QueryCell) queryList.get(index);
		if (queryCell.getKind() != -1 && queryCell.getValue() != null) {
			queryCell = (QueryCell) queryList
					.get(Integer.valueOf(queryCell.getValue()));
		}
		if (queryCell.getKind() == -1) {
			EntityQuery query = null;
			switch (queryCell.getMatchMode()) {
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
			// Type 2, a trailing asterisk, has no case and falls to a like query.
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
	 * Maps a MARC tag through the code table to a search category, or null when the tag is not
	 * mapped.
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
	 * Only plain leaves are changed. A null category leaves the cell as it is, but invalid ISBN or
	 * ISSN input gets the field name null.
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
			fieldValue = fieldValue.replaceAll("-", "");
			fieldValue = fieldValue.replaceAll("—", "");
			fieldValue = fieldValue.replaceAll(" ", "");
			// Requires six leading digits. 978/979 values are cut to 12 characters and others to
			// 9, which removes the check digit, e.g. 9787111234567 becomes 978711123456.
			if (fieldValue.length() > 6
					&& DataHandle.isDigits(fieldValue.substring(0, 6))) {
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
			// ISSN must be exactly 8 characters after removing separators, or the field becomes
			// null.
			if (fieldValue.length() != 8) {
				resultType = null;
			}
		} else {
			fieldValue = fieldValue.toLowerCase();
			fieldValue = DataHandle.joinTokensCollapsed(fieldValue, true);
			fieldValue = DataHandle.collapseSpaces(fieldValue, 0);
			// Text values are capped at 80 characters before the script normalisation runs.
			if (fieldValue.length() > 80) {
				fieldValue = fieldValue.substring(0, 80);
			}
			// Truncation mode 3 selects the "3" variant of the category name, e.g. title3.
			if (rightTruncRequested == 3) {
				resultType = resultType + "3";
			}
			fieldValue = DataHandle.normalizeFant(DataHandle.normalizeXiaoyz(fieldValue));
		}
		orginCell.setFieldName(resultType);
		orginCell.setValue(fieldValue);
	}
}
