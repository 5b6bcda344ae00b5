/*
 * Callback that receives the position of a clicked list item.
 */
package com.garrizo.component_lvc_person.api;

public interface RecyclerViewItemClick {
    
    void onRecyclerViewItemClick(int position);
}
