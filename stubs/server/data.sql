-- Stand-in for the app's data server (app-server.example:1781): sample data (warehouse 1, user DEMO on delivery route 101).

INSERT INTO almacen VALUES ('1', 19.4326, -99.1332);
INSERT INTO app_version VALUES ('1.0');
INSERT INTO usuario_ruta VALUES ('DEMO', '1', '101');
INSERT INTO ruta_vehiculo VALUES ('1', '101', 'NLA-123-B');

-- Clients of warehouse 1 around the Centro of Mexico City (CAT_CL_CALLE ends in a space: the client page prints
-- CALLE + NOEXT, the client list trims CALLE). 5001-5006 (preventa routes 11 and 12) are delivered on
-- route 101; 5007 (preventa route 13) is delivered on route 102, so route 101 does not load it.
INSERT INTO cliente VALUES
 ('1', '5001', 11, 'ABARROTES LA ESPERANZA', 'MARIA LOPEZ', 'JUAN LOPEZ', '5551230001', 'esperanza@example.com',
  'REPUBLICA DE BRASIL ', '45', 'A', 'REPUBLICA DE CUBA', 'REPUBLICA DE VENEZUELA', 'CENTRO', 'CUAUHTEMOC', 'CDMX', '06010',
  -99.1340, 19.4395, '0'),
 ('1', '5002', 11, 'MISCELANEA DON PEPE', 'JOSE PEREZ', 'ANA PEREZ', '5551230002', 'donpepe@example.com',
  'JOSE MARIA IZAZAGA ', '89', '', 'BOLIVAR', 'ISABEL LA CATOLICA', 'CENTRO', 'CUAUHTEMOC', 'CDMX', '06080',
  -99.1365, 19.4268, '1'),
 ('1', '5003', 11, 'TIENDA EL SOL', 'ROSA MARTINEZ', 'LUIS MARTINEZ', '5551230003', 'elsol@example.com',
  'MOCTEZUMA ', '12', '', 'MAGNOLIA', 'ZARAGOZA', 'GUERRERO', 'CUAUHTEMOC', 'CDMX', '06300',
  -99.1440, 19.4440, '0'),
 ('1', '5004', 12, 'ABARROTES SAN JUAN', 'PEDRO RAMIREZ', 'SOFIA RAMIREZ', '5551230004', 'sanjuan@example.com',
  'FRAY SERVANDO TERESA DE MIER ', '150', 'B', 'ROLDAN', 'CORREO MAYOR', 'MERCED BALBUENA', 'VENUSTIANO CARRANZA', 'CDMX',
  '15810', -99.1250, 19.4230, '0'),
 ('1', '5005', 12, 'MINISUPER LA CONCHITA', 'CONCEPCION DIAZ', 'RAUL DIAZ', '5551230005', 'conchita@example.com',
  'JESUS MARIA ', '30', '', 'REPUBLICA DE URUGUAY', 'REPUBLICA DE EL SALVADOR', 'CENTRO', 'CUAUHTEMOC', 'CDMX', '06090',
  -99.1290, 19.4300, '1'),
 ('1', '5006', 12, 'DEPOSITO EL GUERO', 'ARTURO GOMEZ', 'LAURA GOMEZ', '5551230006', 'elguero@example.com',
  'EJE 1 NORTE ', '210', '', 'ALFAREROS', 'PEÑON', 'MORELOS', 'CUAUHTEMOC', 'CDMX', '06200',
  -99.1230, 19.4420, '0'),
 ('1', '5007', 13, 'CREMERIA LA VAQUITA', 'ELENA TORRES', 'MARIO TORRES', '5551230007', 'vaquita@example.com',
  'DR. RIO DE LA LOZA ', '77', '', 'DR. VERTIZ', 'DR. LAVISTA', 'DOCTORES', 'CUAUHTEMOC', 'CDMX', '06720',
  -99.1450, 19.4220, '0');

-- Catalog of warehouse 1: price per piece, stock in pieces, pieces per box.
INSERT INTO producto VALUES
 ('1', '1001', 'REFRESCO COLA 600ML', '16', '8', 15.0, 'BEBIDAS', 'A', 'PZA', 'REFRESCOS', NULL, 240, 1, 0, 14.0, 24),
 ('1', '1002', 'AGUA NATURAL 1L', '16', '0', 10.0, 'BEBIDAS', 'A', 'PZA', 'AGUAS', NULL, 120, 1, 0, 9.5, 12),
 ('1', '1003', 'PAPAS FRITAS 45G', '16', '8', 18.0, 'BOTANAS', 'A', 'PZA', 'FRITURAS', NULL, 100, 1, 1, 17.0, 12),
 ('1', '1004', 'GALLETAS CHOCOLATE 90G', '16', '8', 14.0, 'GALLETAS', 'A', 'PZA', 'DULCES', NULL, 96, 1, 0, 13.0, 12),
 ('1', '1005', 'JUGO NARANJA 1L', '16', '0', 25.0, 'BEBIDAS', 'A', 'PZA', 'JUGOS', NULL, 60, 1, 0, 23.5, 12);

-- Yesterday's preventa. HVD_FECHA holds the time here; the UPDATE below puts yesterday's date in front of it.
-- HVD_COSTO_TOT is the total of the line. Promo P100 (2 colas at 13.00 + a bag of chips as a gift) for client 5001:
-- header line (HVD_PROID = HVD_CODPROMO = 'P100') and its product lines (HVD_CODPROMO = 'P100').
INSERT INTO venta(ALMACEN, RUTA_REP, HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,
  HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO) VALUES
 ('1', '101', '5001', 'REFRESCO COLA 600ML', 12, 180.0, '10:30:00.0', '1', '1001', '90001', '1', 0),
 ('1', '101', '5001', 'AGUA NATURAL 1L', 6, 60.0, '10:30:00.0', '1', '1002', '90001', '2', 0),
 ('1', '101', '5001', 'PAQUETE BOTANERO', 1, 0.0, '10:30:00.0', 'P100', 'P100', '90001', '3', 0),
 ('1', '101', '5001', 'REFRESCO COLA 600ML', 2, 26.0, '10:30:00.0', 'P100', '1001', '90001', '4', 0),
 ('1', '101', '5001', 'PAPAS FRITAS 45G', 1, 0.0, '10:30:00.0', 'P100', '1003', '90001', '5', 0),
 ('1', '101', '5002', 'PAPAS FRITAS 45G', 10, 180.0, '11:05:00.0', '1', '1003', '90002', '6', 0),
 ('1', '101', '5002', 'GALLETAS CHOCOLATE 90G', 6, 84.0, '11:05:00.0', '1', '1004', '90002', '7', 0),
 ('1', '101', '5003', 'JUGO NARANJA 1L', 4, 100.0, '11:40:00.0', '1', '1005', '90003', '8', 0),
 ('1', '101', '5003', 'AGUA NATURAL 1L', 12, 120.0, '11:40:00.0', '1', '1002', '90003', '9', 0),
 ('1', '101', '5004', 'REFRESCO COLA 600ML', 24, 360.0, '12:15:00.0', '1', '1001', '90004', '10', 0),
 ('1', '101', '5005', 'GALLETAS CHOCOLATE 90G', 12, 168.0, '12:50:00.0', '1', '1004', '90005', '11', 0),
 ('1', '101', '5005', 'PAPAS FRITAS 45G', 5, 90.0, '12:50:00.0', '1', '1003', '90005', '12', 0),
 ('1', '101', '5006', 'AGUA NATURAL 1L', 24, 240.0, '13:20:00.0', '1', '1002', '90006', '13', 0),
 ('1', '101', '5006', 'JUGO NARANJA 1L', 2, 50.0, '13:20:00.0', '1', '1005', '90006', '14', 0),
 ('1', '102', '5007', 'REFRESCO COLA 600ML', 6, 90.0, '09:45:00.0', '1', '1001', '90007', '15', 0);
UPDATE venta SET HVD_FECHA = strftime('%d/%m/%Y', 'now', 'localtime', '-1 day') || ' ' || HVD_FECHA;

-- What promo P100 holds (a price of 0 marks the gift).
INSERT INTO detalle_paq VALUES
 ('1', 'P100', '1001', 'PAQUETE', 2, 'DEMO', strftime('%d/%m/%Y', 'now', 'localtime', '-1 day'), '0', 'BEBIDAS', 13.0, 11.21),
 ('1', 'P100', '1003', 'PAQUETE', 1, 'DEMO', strftime('%d/%m/%Y', 'now', 'localtime', '-1 day'), '1', 'BOTANAS', 0.0, 0.0);

-- Notes still to collect: one of a route-101 client, one of the route-102 client.
INSERT INTO abono_pendiente VALUES ('1', '5002', 'N-7781', 350.0), ('1', '5007', 'N-7790', 120.0);
