// Stand-in for the host runtime's Lua table: an array part and a hash part.
package com.solvavo.vm;

import java.util.Hashtable;
import java.util.Vector;

public class LuaTable {
    public Vector list;
    public Hashtable map;

    public LuaTable() {
        this(0, 0, 1.0F, false);
    }

    public LuaTable(int arraySize, int hashSize, float loadFactor, boolean unused) {
        list = new Vector(arraySize);
        map = new Hashtable(hashSize, loadFactor);
    }

    public Object getTable(Object key) {
        Object value = map.get(key);
        return value == null ? LuaNil.nil : value;
    }

    /** As in Lua, setting a key to nil removes it. */
    public void setTable(Object key, Object value) {
        if (value == null || value == LuaNil.nil) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }
}
