package com.alririo.app.activity;

/**
 * Payload of a tapped push notification. Only n_extras.route, the mini program path to open, is
 * read here.
 */
public class OfLineBean {

    /**
     * The field and accessors follow the JSON key n_extras. Renaming them changes which key is
     * read.
     */
    private N_extrasBean n_extras;

    public N_extrasBean getN_extras() {
        return n_extras;
    }

    public void setN_extras(N_extrasBean n_extras) {
        this.n_extras = n_extras;
    }

    public static class N_extrasBean {

        private String route;

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }
    }
}
