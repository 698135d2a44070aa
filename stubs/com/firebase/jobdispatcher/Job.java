/*
 * Stand-in for Firebase JobDispatcher, which no registry serves: what to run, under which tag,
 * and whether it repeats.
 */
package com.firebase.jobdispatcher;

public class Job {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    final Class<? extends JobService> service;
    final String tag;
    final boolean recurring;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        /**
         * Builds with no checks, while the library's builder validates the job and throws when it
         * is invalid, for example when it has no tag.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
