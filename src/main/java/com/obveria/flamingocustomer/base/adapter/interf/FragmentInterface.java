/*
 * Contract for a fragment that moves to a given position.
 */
package com.obveria.flamingocustomer.base.adapter.interf;

public interface FragmentInterface {
    void moveToPosition(int n);
}
