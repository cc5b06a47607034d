package com.evronia.app.event;

/**
 * Carries no data; WorksRecommendActivity reloads on receiving one.
 */
public class RecommendRefreshEvent {
}
