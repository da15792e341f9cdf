/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenronor.caowuaiml;

public class DataBindingInfo{

}
