package com.obveria.flamingocustomer.view.activity;

/**
 * The start screen under its other name (its binding is SplashActivity_ViewBinding); StartActivity is the launcher.
 */
public class SplashActivity extends StartActivity {
}
