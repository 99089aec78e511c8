// Stand-in for Minecraft's FoodData: the player's food level.
package net.minecraft.world.food;

public class FoodData {
    private int food = 20;
    public int m_38702_() { return food; }
    public void m_38705_(int food) { this.food = food; }
}
