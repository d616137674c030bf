/*
 * Declares an empty public class with no fields, methods or constructor of its own.
 */
package com.ixtezo.job.push.io.bean;

public class test {
}
