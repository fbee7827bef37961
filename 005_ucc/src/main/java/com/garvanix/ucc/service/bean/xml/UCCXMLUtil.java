/*
 * Declares a class in the xml bean package that has no members.
 */
package com.garvanix.ucc.service.bean.xml;

public class UCCXMLUtil {

}
