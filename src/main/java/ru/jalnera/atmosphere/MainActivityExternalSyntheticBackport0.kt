package ru.jalnera.atmosphere
