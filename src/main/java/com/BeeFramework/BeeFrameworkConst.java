/*
 * Declares an empty class with no fields or methods.
 */
package com.BeeFramework;

public class BeeFrameworkConst 
{
}
