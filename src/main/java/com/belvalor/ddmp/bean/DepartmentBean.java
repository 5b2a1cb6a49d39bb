/*
 * Adds no members of its own, so it behaves exactly as SelectableItem.
 */
package com.belvalor.ddmp.bean;

import unnamed.SelectableItem;

public class DepartmentBean extends SelectableItem {
}
