/*
 * Maps the meal search reply: a status, which FoodSearchActivity reads as success when 0, a
 * message, and the list of meals. Each meal has a name, a description, a price as a double and a
 * picture URL.
 */
package com.fendator.food.library.response;

import java.util.List;

/**
 * The meals offered on one train on one day.
 */
public class ResFoodList {
    private int status;
    private String message;
    /**
     * Stays null when the reply has no list.
     */
    private List<Food> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Food> getData() {
        return data;
    }

    public static class Food {
        private String name;
        private String description;
        private double price;
        private String picUrl;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public double getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
