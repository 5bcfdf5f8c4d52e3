/*
 * A name and display value for one list row; the Class constructor also stores the class, sets
 * _isClass, and uses the class name as the value.
 */
package com.ixlavan.globalspa.renderers;

public class NameArrowListItem
{
  public NameArrowListItem(String sName, String sValue)
  {
    _name = sName;
    _value = sValue;
  }

  public NameArrowListItem(String sName, Class<?> classItem)
  {
    _name = sName;
    _value = classItem.getName();

    _class = classItem;

    _isClass = true;
  }

  public Class<?> getItemClass()
  {
    return(_class);
  }

  public String _name, _value;
  private Class<?> _class;
  public boolean _isClass;
}
