/*
 * Holds an empty class with no fields, no methods and only the default constructor.
 */
package com.qy.qyvideo.gsonbean;

public class SameVideoeFieldGsonBean {
}
