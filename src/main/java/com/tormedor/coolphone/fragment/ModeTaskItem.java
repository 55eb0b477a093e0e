/*
 * Holds one selectable task row; selected starts false, and ModeTaskSelAdapter reads it to set the
 * row's check.
 */
package com.tormedor.coolphone.fragment;

public final class ModeTaskItem
{   
    public int type;
    public String name;
    public String summary;
    public boolean selected;
    
    public ModeTaskItem( int type, String name, String summary )
    {
        this.type = type;
        this.name = name;
        this.summary = summary;
        selected = false;
    }
    
}
