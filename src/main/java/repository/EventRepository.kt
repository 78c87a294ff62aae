package repository

import api.EventApi
import com.squareup.moshi.Moshi
import dao.EventConfigDao
import dao.EventDao
import dao.TimingDao

class EventRepository(
    private val eventApi: EventApi,
    private val eventDao: EventDao,
    private val timingDao: TimingDao,
    private val eventConfigDao: EventConfigDao,
    private val moshi: Moshi,
)
