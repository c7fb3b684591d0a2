// Stand-in for the Bukkit API: a dropped item entity, each with an entity id of its own.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item
{
	private static int lastId;
	private final int entityId = ++lastId;
	private final ItemStack stack;

	public Item(ItemStack stack) { this.stack = stack; }

	public ItemStack getItemStack() { return stack; }

	public int getEntityId() { return entityId; }
}
