package com.ixlavan.globalspa.json;

/**
 * A dealership record from the registration requirements: [id, name].
 */
public class Dealer {
    /**
     * Set once in the constructor; either may be null.
     */
    private Integer _id;
    private String _name;

    public Dealer(Integer id, String name) {
        _id = id;
        _name = name;
    }

    public Integer getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }
}
