/*
 * Holds one index entry: term, link type, location and weight, plus the owning AuthorityIndex and
 * a position that both constructors set to -1. Other classes in the package read term, linkType,
 * location and weight directly, while the setters are private.
 */
package com.garvanix.ucc.localdb.index;

final class IndexEntry
{
  String term;
  String linkType;
  String location;
  int weight;
private  AuthorityIndex owner;
  private int position;
  private IndexEntry(AuthorityIndex index)
  {this.owner = index;
    this.position = -1;
    this.term = null;
    this.linkType = null;
    this.location = null;
    this.weight = -1;
  }
  /**
   * The fields are reset to defaults first and then overwritten with the given values.
   */
  IndexEntry(AuthorityIndex owner, String location, String linkType, String term, int weight){
	  this.owner = owner;
	  this.position = -1;
	  this.term = null;
	  this.linkType = null;
	  this.location = null;
	  this.weight = -1;
	  this.location = location;
	  this.linkType = linkType;
	  this.term = term;
	  this.weight = weight;
  }

  private void setTerm(String term1){
	  this.term = term1;
  }

  private void setLinkType(String linkType1){
	  this.linkType = linkType1;
  }

  private void setLocation(String location1){
	  this.location = location1;
  }
}
