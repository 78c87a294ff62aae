package repository

import api.SettingsApi
import dao.SettingsDao

class SettingsRepository(
    private val settingsApi: SettingsApi,
    private val settingsDao: SettingsDao,
)
