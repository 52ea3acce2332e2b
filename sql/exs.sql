-- Base de datos de ExS. Se puede cargar de nuevo sin perder datos.
CREATE DATABASE IF NOT EXISTS exs CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'exs'@'%' IDENTIFIED BY 'exs';
GRANT ALL PRIVILEGES ON exs.* TO 'exs'@'%';
USE exs;

CREATE TABLE IF NOT EXISTS carrera (
    numero INT PRIMARY KEY,
    nombre VARCHAR(100) NOT NULL,
    sede VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS tutoria (
    cod VARCHAR(20) PRIMARY KEY,
    nom VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS tutor (
    id VARCHAR(20) PRIMARY KEY,
    genero INT NOT NULL,
    nombre VARCHAR(50) NOT NULL,
    pri_apellido VARCHAR(50) NOT NULL,
    seg_apellido VARCHAR(50) NOT NULL,
    telefono VARCHAR(20) NOT NULL,
    email VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS estudiante (
    id VARCHAR(20) PRIMARY KEY,
    genero INT NOT NULL,
    nombre VARCHAR(50) NOT NULL,
    pri_apellido VARCHAR(50) NOT NULL,
    seg_apellido VARCHAR(50) NOT NULL,
    telefono VARCHAR(20) NOT NULL,
    celular VARCHAR(20) NOT NULL,
    email VARCHAR(100) NOT NULL,
    beca VARCHAR(50) NOT NULL,
    sede VARCHAR(100) NOT NULL,
    carrera INT NOT NULL,
    FOREIGN KEY (carrera) REFERENCES carrera (numero)
);

CREATE TABLE IF NOT EXISTS grupo (
    tutoria VARCHAR(20) NOT NULL,
    numero INT NOT NULL,
    tutor VARCHAR(20) NOT NULL,
    PRIMARY KEY (tutoria, numero),
    FOREIGN KEY (tutoria) REFERENCES tutoria (cod) ON DELETE CASCADE,
    FOREIGN KEY (tutor) REFERENCES tutor (id) ON DELETE CASCADE
);
