package com.garvanix.common.ejb.manage;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TermRangeQuery;
import org.apache.lucene.search.WildcardQuery;

/**
 * A condition on the columns of a table. A column holds its value as one whole term, so "exact"
 * is equality, "prefix like" is LIKE 'value%' and "like" is LIKE '%value%', where a '*' in the
 * value is a wildcard too. Ranges compare the values as text.
 */
public class EntityQuery {
	/**
	 * Always a Lucene query; the combinators below nest one instance inside another.
	 */
	private Query query;

	public EntityQuery(Query query) {
		this.query = query;
	}

	public Query getQuery() {
		return query;
	}

	public static EntityQuery createExactQuery(String field, String value) {
		return new EntityQuery(new TermQuery(new Term(field, value)));
	}

	public static EntityQuery createPrefixLikeQuery(String field, String value) {
		return new EntityQuery(new WildcardQuery(new Term(field, value + "*")));
	}

	public static EntityQuery createLikeQuery(String field, String value) {
		// The value is wrapped in wildcards at both ends, so "ab" becomes "*ab*".
		return new EntityQuery(new WildcardQuery(new Term(field, "*" + value + "*")));
	}

	public static EntityQuery createGreaterOrEqualQuery(String field, String value) {
		// A null upper bound leaves the range open above, so the upper-inclusive flag has no
		// effect.
		return new EntityQuery(new TermRangeQuery(field, value, null, true, false));
	}

	public static EntityQuery createGreaterQuery(String field, String value) {
		return new EntityQuery(new TermRangeQuery(field, value, null, false, false));
	}

	public static EntityQuery createLesserQuery(String field, String value) {
		// A null lower bound leaves the range open below; the bound itself is excluded.
		return new EntityQuery(new TermRangeQuery(field, null, value, false, false));
	}

	public static EntityQuery createLesserOrEqualQuery(String field, String value) {
		return new EntityQuery(new TermRangeQuery(field, null, value, false, true));
	}

	public static EntityQuery createAndQuery(EntityQuery left, EntityQuery right) {
		BooleanQuery q = new BooleanQuery();
		q.add(left.query, Occur.MUST);
		q.add(right.query, Occur.MUST);
		return new EntityQuery(q);
	}

	public static EntityQuery createOrQuery(EntityQuery left, EntityQuery right) {
		BooleanQuery q = new BooleanQuery();
		// With only SHOULD clauses, at least one side has to match.
		q.add(left.query, Occur.SHOULD);
		q.add(right.query, Occur.SHOULD);
		return new EntityQuery(q);
	}

	/** Every row that does not match. */
	public static EntityQuery createNotQuery(EntityQuery query) {
		BooleanQuery q = new BooleanQuery();
		// A query with only a MUST_NOT clause matches nothing, so all rows are matched first and
		// the inner query is subtracted from them.
		q.add(new MatchAllDocsQuery(), Occur.MUST);
		q.add(query.query, Occur.MUST_NOT);
		return new EntityQuery(q);
	}
}
