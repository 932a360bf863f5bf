package app.answer.config;

public interface HomeKeyCallback {
    void onHomeKeyPressed();
}
