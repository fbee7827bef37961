/*
 * Holds one entry made by GetAuthorityindex.buildTermEntries: the location as tag and 1-based
 * position, the link type, primary (privilege) and secondary (count) from the "privilege:count"
 * string, the term, and the authority type code. term and linkType are visible in the package so
 * removeLinkedTerm can match on them; the other fields are private, with private setters.
 */
package com.garvanix.ucc.localdb.index;

final class IndexTerm
{
  String term;
  String linkType;
  private String location;
  private int primary;
  private int secondary;
  private int authorityType;
  /**
   * Both constructors set this to -1, and no method here changes it.
   */
  private int sequence;
  private GetAuthorityindex owner;
  private IndexTerm(GetAuthorityindex owner)
  {
    this.owner = owner;
    this.sequence = -1;
    this.term = null;
    this.linkType = null;
    this.location = null;
    this.primary = -1;
    this.secondary = -1;
    this.authorityType = -1;
  }

  /**
   * The fields are reset to their defaults first, then each is assigned from its argument.
   */
  IndexTerm(GetAuthorityindex owner, String location, String linkType, int primary, int secondary, String term, int authorityType){
	  this.owner = owner;
	    this.sequence = -1;
	    this.term = null;
	    this.linkType = null;
	    this.location = null;
	    this.primary = -1;
	    this.secondary = -1;
	    this.authorityType = -1;
	    this.location = location;
	    this.linkType = linkType;
	    this.primary = primary;
	    this.secondary = secondary;
	    this.term = term;
	    this.authorityType = authorityType;
  }

  private void setTerm(String term1){
	  this.term = term1;
  }

  private void setLinkType(String linkType1){
	  linkType = linkType1;
  }

  private void setLocation(String location1){
	  this.location = location1;
  }

  private void setPrimary(int primary1){
	  this.primary = primary1;
  }

  private void setSecondary(int secondary1){
	  this.secondary = secondary1;
  }

}
