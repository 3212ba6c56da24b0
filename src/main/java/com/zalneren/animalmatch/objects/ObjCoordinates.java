/*
 * Mutable record of one drawn match: two positions, the line's start (opX1, opY1) and end (ansX2,
 * ansY2) in pixels, and a string key. MyLineView reads the four coordinates through the getters to
 * draw each line.
 */
package com.zalneren.animalmatch.objects;

public class ObjCoordinates {
    public int opPos,ansPos;
    public int opX1,opY1, ansX2,ansY2;
    public String key;

    public String getKey() {
        return key;
    }

    public void setKey(String mkey) {
        this.key = mkey;
    }

    public ObjCoordinates() {
    }

    public int getOpPos()
    {
        return opPos;
    }

    public void setOpPos(int opPos)
    {
        this.opPos = opPos;
    }

    public int getAnsPos()
    {
        return ansPos;
    }

    public void setAnsPos(int ansPos)
    {
        this.ansPos = ansPos;
    }

    public int getOpX1()
    {
        return opX1;
    }

    public void setOpX1(int opX1)
    {
        this.opX1 = opX1;
    }

    /**
     * The getter and setter spell y in lower case, but both read and write opY1.
     */
    public int getOpy1()
    {
        return opY1;
    }

    public void setOpy1(int opy1)
    {
        this.opY1 = opy1;
    }

    public int getAnsX2()
    {
        return ansX2;
    }

    public void setAnsX2(int ansX2)
    {
        this.ansX2 = ansX2;
    }

    public int getAnsY2()
    {
        return ansY2;
    }

    public void setAnsY2(int ansY2)
    {
        this.ansY2 = ansY2;
    }

}
