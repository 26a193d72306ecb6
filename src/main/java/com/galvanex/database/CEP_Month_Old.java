/*
 * An empty FragmentActivity subclass that adds no fields, methods or behavior.
 */
package com.galvanex.database;

import android.support.v4.app.FragmentActivity;

public class CEP_Month_Old extends FragmentActivity  
{
}
